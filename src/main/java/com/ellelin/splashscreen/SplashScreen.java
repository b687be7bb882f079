/*
 * Shows the launch layout in a dialog over an activity that the user can't cancel, using either
 * the full-screen or the title-less black theme.
 */
package com.ellelin.splashscreen;

import android.app.Activity;
import android.app.Dialog;

import com.ellelin.R;

/**
 * Shows the launch screen in a dialog over the activity.
 */
public class SplashScreen {
    /**
     * Static, so there is one field for the process; each call to show replaces the dialog stored
     * here.
     */
    private static Dialog mSplashDialog;

    public static void show(final Activity activity, final boolean fullScreen) {
        // Dialog work must run on the UI thread, so show can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSplashDialog = new Dialog(activity, fullScreen
                        ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                        : android.R.style.Theme_Black_NoTitleBar);
                mSplashDialog.setContentView(R.layout.launch_screen);
                mSplashDialog.setCancelable(false);
                // A finishing activity is not given the dialog, but the field still holds the
                // built dialog.
                if (!activity.isFinishing()) {
                    mSplashDialog.show();
                }
            }
        });
    }
}
