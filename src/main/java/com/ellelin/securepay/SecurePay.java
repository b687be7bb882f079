/*
 * Starts a card payment authorization from a JSON order and reports the result string to a React
 * Native callback. getInstance stores the context and callback in static fields used by the single
 * shared instance, so it must be called before pay. pay checks the card number, builds a PayOrder
 * from the JSON fields, serializes it and hands it to MobileSecurePayer.payAuth together with the
 * handler. The handler later forwards the result string in the message to the stored callback.
 */
package com.ellelin.securepay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ellelin.securepay.utils.BaseHelper;
import com.ellelin.securepay.utils.MobileSecurePayer;
import com.ellelin.securepay.utils.PayOrder;

public class SecurePay {

    private static SecurePay instance = null;
    private static com.facebook.react.bridge.Callback mCallback;
    private static Context mContext;


    /**
     * Built once, when the shared instance is constructed; a Handler created without a looper
     * binds to the looper of the constructing thread.
     */
    private Handler mHandler = createHandler();

    private SecurePay() {
    }


    public static SecurePay getInstance(Context context,
                                        com.facebook.react.bridge.Callback callback) {
        // These are overwritten on every call, even when the instance already exists, so any later
        // result goes to the most recent callback.
        mContext = context;
        mCallback = callback;
        // Double-checked locking means the lock is only taken while no instance exists yet.
        if (instance == null) {
            synchronized (SecurePay.class) {
                if (instance == null) {
                    instance = new SecurePay();
                }
            }

        }
        return instance;
    }


    /**
     * 进行预签约认证
     */
    public void pay(JsonObject options) {
        // 订单参数含卡号、证件号与签名，不写入日志
        Log.i("fxf", "options received");
        // With no options, the callback gets an empty string right away and no payment starts.
        if (options == null ||
                (TextUtils.isEmpty(options.get("card_no").getAsString())
                        && TextUtils.isEmpty(options.get("card_no").getAsString()))) {
            Toast.makeText(mContext, "必须填入银行卡卡号或者协议号", Toast.LENGTH_LONG).show();
            mCallback.invoke("");
            return;
        }

        // start pay for this order.
        String content4Pay = BaseHelper.toJSONString(constructPreCardPayOrder(options));


        MobileSecurePayer msp = new MobileSecurePayer();
        // mContext is cast to Activity, so getInstance must have received an activity; results
        // come back as messages to mHandler.
        msp.payAuth(content4Pay, mHandler, 1, (Activity) mContext, false);
    }


    private Handler createHandler() {
        return new Handler() {
            public void handleMessage(Message msg) {

                Log.i("fxf", "HandlerMsg=" + msg);

                // msg.obj is cast to String, so the result must be sent as a string or null.
                String strRet = (String) msg.obj;

                Log.i("fxf", "strRet=" + strRet);

                // Every message code takes the same path: the callback receives the result string.
                switch (msg.what) {
                    case 1: {

                        mCallback.invoke(strRet);

                    }
                    break;
                    default: {

                        mCallback.invoke(strRet);
                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };
    }


    /**
     * create the order info. 创建订单信息
     */
    private PayOrder constructPreCardPayOrder(JsonObject options) {

        // Gson's get returns null for a missing key, so a missing field throws here, and the
        // exception goes back to the caller of pay.
        PayOrder order = new PayOrder();
        order.setAcct_name(options.get("acct_name").getAsString());
        order.setBusi_partner(options.get("busi_partner").getAsString());
        order.setDt_order(options.get("dt_order").getAsString());
        order.setId_type(options.get("id_type").getAsString());
        order.setMoney_order(options.get("money_order").getAsString());
        order.setNo_order(options.get("no_order").getAsString());
        order.setNotify_url(options.get("notify_url").getAsString());
        // risk_item is itself a JSON object encoded as a string; it is parsed and written out
        // again before it is stored.
        order.setRisk_item(constructRiskItem(options.get("risk_item").getAsString()));
        order.setCard_no(options.get("card_no").getAsString());
        order.setId_no(options.get("id_no").getAsString());
        order.setOid_partner(options.get("oid_partner").getAsString());
        order.setSign_type(options.get("sign_type").getAsString());
        order.setUser_id(options.get("user_id").getAsString());
        order.setSign(options.get("sign").getAsString());

        return order;
    }

    //构造风险用户信息
    private String constructRiskItem(String item) {
        String risk = null;
        try {

            JsonParser parser  = new JsonParser(); //创建JSON解析器
            // A string that is not a JSON object throws here; an object is written out compactly,
            // so {"a": 1} becomes {"a":1}.
            JsonObject mRiskItem = parser.parse(item).getAsJsonObject();
            risk = mRiskItem.toString();

        } catch (Exception e) {
            Toast.makeText(mContext, "风险控制参数错误", Toast.LENGTH_SHORT)
                    .show();
            // SecurePayModule answers the order with an empty string, and no payment starts.
            throw new IllegalArgumentException(e);
        }
        return risk;
    }


}
