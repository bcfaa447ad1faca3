package com.brilavan.ad.common;

public class ADDefine {
    /** The events of an ad's opening that reach the game through ADManager. */
    public enum ADResult {
        DATA_LOADED, LOAD_FAIL, SHOW, OPEN_SUCCESS, OPEN_FAIL
    }
}
