/*
 * Serializes any object to JSON with a new default Gson on each call.
 */
package com.ellelin.securepay.utils;

import com.google.gson.Gson;

public class BaseHelper {
    public static String toJSONString(Object obj) {
        return new Gson().toJson(obj);
    }
}
