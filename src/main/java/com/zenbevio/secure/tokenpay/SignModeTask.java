/*
 * Init step of the sign-mode flow for a TokenPayPage. On init success it starts a
 * SignModeResultTask with the returned domain. Unlike PayModeTask, a JSON result skips the
 * superclass handling and goes straight to the page.
 */
package com.zenbevio.secure.tokenpay;

import android.content.Context;

import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;
import com.zenbevio.secure.task.pay.TokenSignInitTask;

import org.json.JSONObject;

class SignModeTask extends TokenSignInitTask {
    final TokenPayPage owner;

    SignModeTask(TokenPayPage page, Context context, TokenPayRequest req) {
        super(context, req);
        owner = page;
    }

    @Override
    public void onInitSuccess(TokenSignInitDomain domain) {
        new SignModeResultTask(this, owner.activity, owner.tokenPayRequest, domain).execute2(new String[0]);
    }

    @Override
    public void onJsonResult(JSONObject jsonObj, String resultCode,
                             String resultMessage) {
        owner.handlePayResult(jsonObj);
    }
}
