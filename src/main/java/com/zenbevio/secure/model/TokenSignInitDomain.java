/*
 * Wraps a successful init answer and builds the card to pay with from its bank_name and card_no.
 */
package com.zenbevio.secure.model;

import org.json.JSONObject;

/**
 * The answer to a successful init step.
 */
public class TokenSignInitDomain {
    private final JSONObject json;

    public TokenSignInitDomain(JSONObject json) {
        this.json = json;
    }

    public BankCard getPayCard() {
        // optString returns "" for a missing key.
        return new BankCard(json.optString("bank_name"), json.optString("card_no"));
    }
}
