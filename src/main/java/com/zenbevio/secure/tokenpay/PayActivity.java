/*
 * Hosts the SDK's pay pages. It reads the payment key from its intent, picks the first page by the
 * request's mode and forwards each lifecycle callback to the current page. showPage swaps pages
 * and destroys the old page before the new one is created; pages reach the payment through
 * payInfoKey.
 */
package com.zenbevio.secure.tokenpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.util.PayInfoStore;

/**
 * The SDK's pay screen for the payment stored under payInfoKey. It hosts one page at a time: sign
 * mode opens TokenPayPage, pay mode CardSelectPage.
 */
public class PayActivity extends Activity {
    /**
     * Intent extra holding the PayInfoStore key; MobileSecurePayer sets it when it starts this
     * activity.
     */
    public static final String PAY_INFO_KEY = "payInfoKey";

    /**
     * Package-private so that pages can fetch their payment with it.
     */
    String payInfoKey;
    private BasePage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payInfoKey = getIntent().getStringExtra(PAY_INFO_KEY);
        // PayInfoStore.get returns null for a key that was never stored, and calling getPayRequest
        // on that null throws.
        TokenPayRequest request = (TokenPayRequest) PayInfoStore.get(payInfoKey).getPayRequest();
        // isSignMode true, which MobileSecurePayer always sets, goes straight to TokenPayPage;
        // false lets the payer choose a card first.
        showPage(request.isSignMode ? new TokenPayPage() : new CardSelectPage(), savedInstanceState);
    }

    void showPage(BasePage next, Bundle savedInstanceState) {
        // Null only on the first call, which comes from onCreate.
        if (page != null) {
            page.onDestroy();
        }
        page = next;
        // activity must be set before onCreate, which uses it to build views and read the key.
        page.activity = this;
        page.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each forward runs after super and relies on page, which onCreate always sets.
        page.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        page.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        page.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        page.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        page.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page sees keys first; the default handling, such as Back, runs only when the page
        // returns false.
        return page.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
