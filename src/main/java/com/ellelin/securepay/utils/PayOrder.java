/*
 * Holds one payment order as string fields, filled through setters and turned into order JSON by
 * BaseHelper's Gson serialization.
 */
package com.ellelin.securepay.utils;

/**
 * The order sent to the secure-pay SDK; BaseHelper writes it as JSON under these field names.
 */
public class PayOrder {
    /**
     * Keep these snake_case names exactly as written: Gson uses them as the JSON keys, and they
     * match the keys of the order JSON, such as card_no and risk_item.
     */
    private String acct_name;
    private String busi_partner;
    private String dt_order;
    private String id_type;
    private String money_order;
    private String no_order;
    private String notify_url;
    /**
     * risk_item is a JSON object carried as a string, as in the test order, so it appears escaped
     * inside the outer JSON.
     */
    private String risk_item;
    private String card_no;
    private String id_no;
    private String oid_partner;
    private String sign_type;
    private String user_id;
    /**
     * Gson leaves null fields out by default, so the key of any setter that is never called is
     * absent from the output.
     */
    private String sign;

    public void setAcct_name(String acct_name) {
        this.acct_name = acct_name;
    }

    public void setBusi_partner(String busi_partner) {
        this.busi_partner = busi_partner;
    }

    public void setDt_order(String dt_order) {
        this.dt_order = dt_order;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setMoney_order(String money_order) {
        this.money_order = money_order;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setRisk_item(String risk_item) {
        this.risk_item = risk_item;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
