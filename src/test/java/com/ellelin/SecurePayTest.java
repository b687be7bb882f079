/*
 * Robolectric tests of the secure-pay module. One test runs an order from securePay through the
 * SDK's pay activity and SMS dialog to the JS callback, against the test pay server. The other
 * checks that malformed orders are answered at once with an empty string.
 */
package com.ellelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelin.securepay.SecurePayModule;
import com.zenbevio.secure.tokenpay.PayActivity;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PayServer;

@RunWith(RobolectricTestRunner.class)
public class SecurePayTest {
    /**
     * An order with the same keys PayOrder writes; its card number ends in 1234, and risk_item is
     * a JSON string inside the JSON.
     */
    static final String ORDER = "{\"acct_name\":\"Li Lei\",\"busi_partner\":\"101001\",\"dt_order\":\"20261218093000\","
            + "\"id_type\":\"0\",\"money_order\":\"0.01\",\"no_order\":\"NO1\",\"notify_url\":\"http://127.0.0.1/n\","
            + "\"risk_item\":\"{\\\"user_info_bind_phone\\\":\\\"13800000000\\\"}\",\"card_no\":\"6222020000001234\","
            + "\"id_no\":\"110101199001011234\",\"oid_partner\":\"201512180001\",\"sign_type\":\"MD5\","
            + "\"user_id\":\"u1\",\"sign\":\"s\"}";
    private MainActivity activity;
    private SecurePayModule module;
    private Object result;

    @Before
    public void start() throws Exception {
        activity = TestApp.start();
        module = (SecurePayModule) activity.getCurrentReactContext().getNativeModule("SecurePayModule");
    }

    @Test
    public void orderGoesFromPayScreenThroughSmsDialogToCallback() throws Exception {
        PayServer.paid = true;
        module.securePay(ORDER, args -> result = args[0]);
        // securePay only starts the activity; the test builds it from that intent so that its
        // pages run.
        Robolectric.buildActivity(PayActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The init step runs as a background task, so the test waits until its answer has opened
        // the SMS dialog.
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof PaySmsDialogPreCard);
        Dialog sms = ShadowDialog.getLatestDialog();
        // The card text is bank name, a space and card number: the leading space comes from an
        // empty bank_name, and the number comes back masked.
        assertEquals(" ****1234", ((TextView) sms.findViewById(android.R.id.text1)).getText().toString());
        ((EditText) sms.findViewById(android.R.id.edit)).setText("123456");
        sms.findViewById(android.R.id.button1).performClick();
        // Confirm posts signPay; its 0000 reply goes through onJsonResult to the payment's handler
        // and on to this callback.
        TestApp.await(() -> result != null);
        JSONObject json = new JSONObject((String) result);
        assertEquals("0000", json.getString("ret_code"));
        // The server's JSON is passed through unchanged, so order fields such as no_order arrive
        // in the result.
        assertEquals("NO1", json.getString("no_order"));
        assertEquals("SUCCESS", json.getString("result_pay"));
    }

    @Test
    public void mistakesInTheOrder() {
        // Text that isn't JSON is answered with an empty string before the call returns.
        module.securePay("not json", args -> result = args[0]);
        assertEquals("", result);

        result = null;
        // An empty card number produces a toast and an empty answer, and no pay activity is
        // started.
        module.securePay(ORDER.replace("6222020000001234", ""), args -> result = args[0]);
        assertEquals("必须填入银行卡卡号或者协议号", ShadowToast.getTextOfLatestToast());
        assertEquals("", result);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A risk_item that isn't a JSON object produces a toast of its own.
        module.securePay(ORDER.replace("{\\\"user_info_bind_phone\\\":\\\"13800000000\\\"}", "x"), args -> result = args[0]);
        assertEquals("风险控制参数错误", ShadowToast.getTextOfLatestToast());
    }
}
