package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK's banner error: a code and a message. */
public class VivoAdError {
    private final int errorCode;
    private final String errorMsg;

    public VivoAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "VivoAdError{errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
