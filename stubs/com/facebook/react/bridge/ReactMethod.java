/* Stand-in for React Native (its native core cannot load on a desktop JVM): only what the app calls. */
package com.facebook.react.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a method that JS may call. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReactMethod {
}
