package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK's splash: a plain teal placeholder view that answers show once attached, then close, as a user who lets it run to the end. */
public class UnifiedVivoSplashAd {
    /** A test sets this so the next load fails with it. */
    public static VivoAdError nextError;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        final VivoAdError error = nextError;
        nextError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            View adView = new View(activity);
            adView.setBackgroundColor(Color.rgb(0, 150, 136));
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow();
                    new Handler(Looper.getMainLooper()).post(listener::onAdClose);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdReady(adView);
        });
    }
}
