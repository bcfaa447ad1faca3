/*
 * Carries an integer result code and a reason string, and getHashMap copies both as strings into a
 * caller-supplied map under the keys retCode and reason.
 */
package com.brilavan.social;

import java.util.HashMap;

public class SocialResult {
    private int retCode;
    private String reason;

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void getHashMap(HashMap<String, String> infoMap) {
        infoMap.put("retCode", String.valueOf(retCode));
        infoMap.put("reason", reason);
    }
}
