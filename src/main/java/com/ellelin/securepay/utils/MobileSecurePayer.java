package com.ellelin.securepay.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.tokenpay.PayActivity;
import com.zenbevio.secure.util.PayInfoStore;

/**
 * Hands an order to the secure-pay SDK and opens its pay screen in sign mode. The result JSON comes
 * back to the handler as message what.
 */
public class MobileSecurePayer {
    public void payAuth(String content, Handler handler, int what, Activity activity, boolean isTestMode) {
        TokenPayRequest request = new TokenPayRequest(content);
        request.isSignMode = true;
        String key = PayInfoStore.put(new PayInfo(request, handler, what));
        activity.startActivity(new Intent(activity, PayActivity.class).putExtra(PayActivity.PAY_INFO_KEY, key));
    }
}
