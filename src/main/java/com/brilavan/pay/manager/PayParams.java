/*
 * A mutable record of one payment. PayManagerImpl hands the same object to the game's listener in
 * onPayFinish and onGotInventoryFinish, so the values an agent sets, such as the result and
 * reason, are what the game reads. Every field starts at zero or null until set.
 */
package com.brilavan.pay.manager;

public class PayParams {
    private int payId;
    private int payPrice;
    private String payCode;
    private String payDesc;
    private int payResult;
    private String reason;
    private String userdata;

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }
}
