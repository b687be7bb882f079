/*
 * Base for the screens that PayActivity shows one at a time; the activity sets the activity field
 * and then forwards its lifecycle calls, and only onCreate must be implemented.
 */
package com.zenbevio.secure.tokenpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * One screen of the pay activity, which passes its lifecycle on.
 */
public abstract class BasePage {
    /**
     * Set by PayActivity.showPage just before onCreate, so it is still null in the constructor.
     */
    PayActivity activity;

    public abstract void onCreate(Bundle savedInstanceState);

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Return true to consume the key; false lets the activity handle it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
