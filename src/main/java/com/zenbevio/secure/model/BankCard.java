/*
 * Immutable bank name and card number; toString joins them with a space, so an empty name and
 * ****1234 give " ****1234".
 */
package com.zenbevio.secure.model;

public class BankCard {
    public final String bankName;
    public final String cardNo;

    public BankCard(String bankName, String cardNo) {
        this.bankName = bankName;
        this.cardNo = cardNo;
    }

    @Override
    public String toString() {
        return bankName + " " + cardNo;
    }
}
