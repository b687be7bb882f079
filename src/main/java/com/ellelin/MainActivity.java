package com.ellelin;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.ellelin.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        // Must match the component name registered on the JavaScript side.
        return "zcmClient";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the activity has been set up.
        SplashScreen.show(this,true);
    }

}
