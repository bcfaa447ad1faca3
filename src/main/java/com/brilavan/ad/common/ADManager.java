/*
 * Keeps one process-wide list of ADParam callbacks. ADParam walks that list itself for each status
 * change, result, click and native load, so a callback sees only the events raised after it was
 * added.
 */
package com.brilavan.ad.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands every ADParam's events to the callbacks the game and the agents registered. */
public class ADManager {
    private static final ADManager INSTANCE = new ADManager();

    /**
     * Copy-on-write, so a callback added while ADParam is looping over the list does not disturb
     * that loop; the running loop keeps seeing the old list.
     */
    private final List<ADParamCallback> callbacks = new CopyOnWriteArrayList<>();

    public interface ADParamCallback {
        void onStatusChanged(ADParam adParam, int status);

        void onOpenResult(ADParam adParam, ADDefine.ADResult event, ADError adError);

        void onClicked(ADParam adParam);

        void onNativeLoaded(ADParam adParam);
    }

    public static ADManager getInstance() {
        return INSTANCE;
    }

    public void addADParamCallback(ADParamCallback callback) {
        callbacks.add(callback);
    }

    List<ADParamCallback> getCallbacks() {
        return callbacks;
    }
}
