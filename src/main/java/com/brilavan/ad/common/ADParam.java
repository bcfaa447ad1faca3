/*
 * Tracks one ad request's status through the five ADItemStaus values and fans each change out to
 * every callback registered with ADManager. The public set, on and open methods are what an ad
 * channel calls. Load failure and showing both change the status and emit an ADResult.
 * Data-loaded, open success and open fail only emit an event, and closing only changes the status.
 */
package com.brilavan.ad.common;

import com.brilavan.ad.nat.NativeAdData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One ad request of the game: id, type (e.g. "natBanner"), the channel's placement code and extra
 * values. Its events go through ADManager, so a copy that crossed an Intent still reaches the game.
 */
public class ADParam implements Serializable {
    public static final int ADItemStaus_Idle = 0;
    public static final int ADItemStaus_LoadSuccess = 1;
    public static final int ADItemStaus_LoadFail = 2;
    public static final int ADItemStaus_Opened = 3;
    public static final int ADItemStaus_Closed = 4;

    private final int id;
    private final String type;
    private final String code;
    private final HashMap<String, String> values;
    private int status = ADItemStaus_Idle;
    /**
     * Transient, so a deserialized copy comes back with null native data, while id, type, code,
     * values and status survive.
     */
    private transient NativeAdData nativeData;

    public ADParam(int id, String type, String code, HashMap<String, String> values) {
        this.id = id;
        this.type = type;
        this.code = code;
        // A null map becomes an empty one, so getValue returns null for every key instead of
        // throwing.
        this.values = values != null ? values : new HashMap<String, String>();
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public int getStatus() {
        return status;
    }

    public NativeAdData getNativeData() {
        return nativeData;
    }

    /**
     * The status is stored before the callbacks run, so a callback that reads getStatus sees the
     * new value.
     */
    private void setStatus(int newStatus) {
        status = newStatus;
        for (ADManager.ADParamCallback callback : ADManager.getInstance().getCallbacks()) {
            callback.onStatusChanged(this, newStatus);
        }
    }

    private void onResult(ADDefine.ADResult event, ADError error) {
        for (ADManager.ADParamCallback callback : ADManager.getInstance().getCallbacks()) {
            callback.onOpenResult(this, event, error);
        }
    }

    public void setStatusLoadSuccess() {
        setStatus(ADItemStaus_LoadSuccess);
    }

    public void setStatusLoadFail(String errorCode, String msg) {
        setStatus(ADItemStaus_LoadFail);
        onResult(ADDefine.ADResult.LOAD_FAIL, new ADError(errorCode, msg));
    }

    public void setStatusClosed() {
        setStatus(ADItemStaus_Closed);
    }

    /**
     * The data is stored before any callback fires, so both onStatusChanged and onNativeLoaded can
     * read getNativeData.
     */
    public void setNativeDataLoadSuccess(NativeAdData data) {
        nativeData = data;
        setStatus(ADItemStaus_LoadSuccess);
        for (ADManager.ADParamCallback callback : ADManager.getInstance().getCallbacks()) {
            callback.onNativeLoaded(this);
        }
    }

    public void onDataLoaded() {
        onResult(ADDefine.ADResult.DATA_LOADED, null);
    }

    /**
     * The status becomes Opened before SHOW is sent, so SHOW listeners already see status 3.
     */
    public void onADShow() {
        setStatus(ADItemStaus_Opened);
        onResult(ADDefine.ADResult.SHOW, null);
    }

    public void openSuccess() {
        onResult(ADDefine.ADResult.OPEN_SUCCESS, null);
    }

    public void openFail(String errorCode, String msg) {
        onResult(ADDefine.ADResult.OPEN_FAIL, new ADError(errorCode, msg));
    }

    public void onClicked() {
        for (ADManager.ADParamCallback callback : ADManager.getInstance().getCallbacks()) {
            callback.onClicked(this);
        }
    }
}
