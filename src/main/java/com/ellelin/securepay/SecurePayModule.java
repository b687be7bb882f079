/*
 * React Native bridge module that exposes securePay to JavaScript, parses the JSON order string
 * and passes it, with the current activity and the JS callback, to the SecurePay object from
 * getInstance, reporting failures with an empty string.
 */
package com.ellelin.securepay;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import javax.annotation.Nullable;

public class SecurePayModule extends ReactContextBaseJavaModule {
    public SecurePayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        return super.getConstants();
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this exact string, so renaming it breaks
        // NativeModules lookups.
        return "SecurePayModule";
    }


    /**
     * 解析订单参数并发起支付，解析失败时回调空字符串
     */
    @ReactMethod
    public void securePay(String msg, Callback callback) {

        // 订单参数含卡号、证件号与签名，不写入日志
        Log.i("fxf", "msg received");
        try {

            JsonParser parser = new JsonParser(); //创建JSON解析器
            // Throws for malformed JSON or for JSON that is not an object, such as an array, both
            // caught below.
            JsonObject order = parser.parse(msg).getAsJsonObject();


            SecurePay securePay = SecurePay.getInstance(getCurrentActivity(), callback);
            securePay.pay(order);
        } catch (Exception e) {
            // An empty string is the only failure signal JavaScript receives.
            callback.invoke("");

        }

    }


}
