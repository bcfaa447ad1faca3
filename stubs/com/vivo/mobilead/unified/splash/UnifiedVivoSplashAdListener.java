package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK's splash listener: ready hands over the splash view. */
public interface UnifiedVivoSplashAdListener {
    void onAdReady(View adView);

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
