/*
 * Payment page that reads its PayInfo from PayInfoStore, starts the sign-mode or pay-mode task
 * chain, and collects that chain's outcomes. The chain tasks call back through package-private
 * members: showSmsDialog opens the SMS step, and handlePayResult stores the result on payInfo.
 */
package com.zenbevio.secure.tokenpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

import org.json.JSONObject;

public class TokenPayPage extends BasePage {

    TokenPayRequest tokenPayRequest;
    private PayInfo payInfo;
    private PaySmsDialogPreCard smsDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        payInfo = PayInfoStore.get(activity.payInfoKey);
        // The stored request must be a TokenPayRequest; any other PayRequest type makes this cast
        // throw ClassCastException.
        this.tokenPayRequest = (TokenPayRequest) payInfo.getPayRequest();
        // Sign mode and pay mode start with different init requests
        if (this.tokenPayRequest.isSignMode) {
            new SignModeTask(this, activity, tokenPayRequest).execute2(new String[0]);
        } else {
            new PayModeTask(this, activity, tokenPayRequest).execute2(new String[0]);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        if (smsDialog != null) {
            smsDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    void showSmsDialog(TokenSignInitDomain domain) {
        // A dialog that is already showing is closed before it is replaced, so this page shows at
        // most one SMS dialog at a time.
        if ((smsDialog != null) && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }
        smsDialog = new PaySmsDialogPreCard(activity, payInfo, domain.getPayCard(), "4", "");
        smsDialog.show();
    }

    void handlePayResult(JSONObject json) {
        // The whole JSON object is passed to PayResult as a string, and the resulting object is
        // stored on payInfo.
        PayResult payResult = new PayResult(json.toString());
        payInfo.setPayResult(payResult);
    }

}
