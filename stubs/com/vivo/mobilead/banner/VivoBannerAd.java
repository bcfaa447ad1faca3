package com.vivo.mobilead.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.listener.IAdListener;

/** Stand-in for the vivo ad SDK's banner: a blank view that answers show once attached to a window. */
public class VivoBannerAd {
    private final View adView;

    public VivoBannerAd(Activity activity, BannerAdParams params, final IAdListener listener) {
        adView = new View(activity);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        new Handler(Looper.getMainLooper()).post(listener::onAdReady);
    }

    public View getAdView() {
        return adView;
    }
}
