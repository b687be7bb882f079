package com.zenbevio.secure.model;

import java.util.ArrayList;
import java.util.List;

public class RequestBeans {

    /**
     * A token payment: sign mode pays with the order's card; pay mode lets the payer choose one of
     * cards, which then goes into the order.
     */
    public static class TokenPayRequest extends PayRequest {
        public boolean isSignMode;
        public final List<BankCard> cards = new ArrayList<>();

        public TokenPayRequest(String orderJson) {
            super(orderJson);
        }
    }
}
