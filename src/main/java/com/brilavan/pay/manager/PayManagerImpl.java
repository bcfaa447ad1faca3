/*
 * Singleton relay between pay agents and the game. Agents call the on methods, and each is
 * forwarded to the single PayResultListener if one is set; otherwise the event is dropped. It also
 * holds an exit flow as a Runnable and reads manifest meta-data through CoreManager's Activity.
 */
package com.brilavan.pay.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.brilavan.core.kinetic.api.CoreManager;

public class PayManagerImpl {
    /** What the game hears back from the pay agent. */
    public interface PayResultListener {
        void onInitFinish();

        void onPayFinish(PayParams params);

        void onGotInventoryFinish(PayParams params);

        void onConfirmExitGame();
    }

    private static final PayManagerImpl INSTANCE = new PayManagerImpl();

    /**
     * A single listener; setting a new one replaces the old one.
     */
    private PayResultListener mListener;
    private Runnable mOpenExitGameCallback;

    public static PayManagerImpl getInstance() {
        return INSTANCE;
    }

    public void setPayResultListener(PayResultListener listener) {
        mListener = listener;
    }

    /**
     * Returns the manifest meta-data value for key as text, or null when the key is absent or the
     * package lookup fails; an integer 5 comes back as "5".
     */
    public String modifyMeta(String key) {
        Context context = CoreManager.getInstance().getContext();
        try {
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void setOpenExitGameCallback(Runnable callback) {
        mOpenExitGameCallback = callback;
    }

    /** The game asks to exit: runs the agent's exit flow. */
    public void openExitGame() {
        // Without a registered callback, the request does nothing.
        if (mOpenExitGameCallback != null) {
            mOpenExitGameCallback.run();
        }
    }

    public void onInitFinish() {
        // Events that arrive before setPayResultListener are dropped, not queued.
        if (mListener != null) {
            mListener.onInitFinish();
        }
    }

    public void onPayFinish(PayParams params) {
        if (mListener != null) {
            mListener.onPayFinish(params);
        }
    }

    public void onGotInventoryFinish(PayParams params) {
        if (mListener != null) {
            mListener.onGotInventoryFinish(params);
        }
    }

    public void onConfirmExitGame() {
        if (mListener != null) {
            mListener.onConfirmExitGame();
        }
    }
}
