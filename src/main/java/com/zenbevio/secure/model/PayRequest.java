package com.zenbevio.secure.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The order JSON that each pay step posts to the server.
 */
public class PayRequest {
    public final JsonObject order;

    public PayRequest(String orderJson) {
        order = JsonParser.parseString(orderJson).getAsJsonObject();
    }
}
