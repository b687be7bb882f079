package com.zenbevio.secure.model;

/**
 * The pay server's answer, as raw JSON.
 */
public class PayResult {
    public final String json;

    public PayResult(String json) {
        this.json = json;
    }
}
