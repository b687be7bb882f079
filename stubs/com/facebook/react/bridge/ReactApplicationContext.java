/* Stand-in for React Native (its native core cannot load on a desktop JVM): only what the app calls. */
package com.facebook.react.bridge;

import android.app.Activity;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Activity activity) {
        super(activity);
    }
}
