package com.zenbevio.secure.model;

import android.os.Handler;

/**
 * One payment: its request, and the handler that gets the result JSON as message what.
 */
public class PayInfo {
    private final PayRequest payRequest;
    private final Handler handler;
    private final int what;

    public PayInfo(PayRequest payRequest, Handler handler, int what) {
        this.payRequest = payRequest;
        this.handler = handler;
        this.what = what;
    }

    public PayRequest getPayRequest() {
        return payRequest;
    }

    public void setPayResult(PayResult payResult) {
        handler.obtainMessage(what, payResult.json).sendToTarget();
    }
}
