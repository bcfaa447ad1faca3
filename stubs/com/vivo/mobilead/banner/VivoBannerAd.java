package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.IAdListener;

/** Stand-in for the vivo ad SDK's banner: a plain orange placeholder of banner height that answers show once attached to a window. */
public class VivoBannerAd {
    private final View adView;

    public VivoBannerAd(Activity activity, BannerAdParams params, final IAdListener listener) {
        // A frame without children measures to its minimum height where its parent lets it wrap.
        adView = new FrameLayout(activity);
        adView.setBackgroundColor(Color.rgb(255, 152, 0));
        adView.setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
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
