/* Stand-in for React Native (its native core cannot load on a desktop JVM): only what the app calls. */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
