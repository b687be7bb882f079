/*
 * Token-sign pay task that routes its results to the owner of its parent SignModeTask. A PayResult
 * opens the SMS dialog for the domain stored at construction. A JSON result is handed to the
 * owner's handlePayResult, which receives only the JSON object.
 */
package com.zenbevio.secure.tokenpay;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.TokenSignInitDomain;
import com.zenbevio.secure.task.pay.TokenSignPayTask;

import org.json.JSONObject;

class SignModeResultTask extends TokenSignPayTask {
    final SignModeTask parentTask;
    final TokenSignInitDomain domain;

    SignModeResultTask(SignModeTask task, Context context, PayRequest req, TokenSignInitDomain domain) {
        super(context, req);
        parentTask = task;
        this.domain = domain;
    }

    @Override
    public void onPayResult(PayResult payResult) {
        // A pay result opens the SMS dialog instead of ending the flow; payResult itself is not
        // read.
        parentTask.owner.showSmsDialog(domain);
    }

    @Override
    public void onJsonResult(JSONObject json, String resultCode,
                             String resultMessage) {
        parentTask.owner.handlePayResult(json);
    }
}
