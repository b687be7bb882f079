/*
 * Init step of the pay-mode flow for a TokenPayPage. On init success it starts a PayModeResultTask
 * with the page's activity, request and the returned domain. A JSON result first goes through the
 * superclass handling and is then stored on the page.
 */
package com.zenbevio.secure.tokenpay;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;
import com.zenbevio.secure.task.pay.TokenPayInitTask;

import org.json.JSONObject;

class PayModeTask extends TokenPayInitTask {
    final TokenPayPage owner;

    PayModeTask(TokenPayPage page, Context context, PayRequest payRequest) {
        super(context, payRequest);
        owner = page;
    }

    @Override
    public void onInitSuccess(TokenSignInitDomain domain) {
        new PayModeResultTask(this, owner.activity, owner.tokenPayRequest, domain).execute2(new String[0]);
    }

    @Override
    public void onJsonResult(JSONObject jsonObj, String resultCode,
                             String resultMessage) {
        super.onJsonResult(jsonObj, resultCode, resultMessage);
        owner.handlePayResult(jsonObj);
    }
}
