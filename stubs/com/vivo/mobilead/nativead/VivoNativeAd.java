package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.Collections;

/** Stand-in for the vivo ad SDK's native ad loader: a load answers one response, posted on the main looper. */
public class VivoNativeAd {
    /** The response the next load answers with; a blank one when a test set none. */
    public static NativeResponse next;

    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final NativeResponse response = next != null ? next : new NativeResponse();
        next = null;
        response.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> listener.onADLoaded(Collections.singletonList(response)));
    }
}
