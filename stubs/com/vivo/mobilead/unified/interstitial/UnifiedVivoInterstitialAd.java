package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** Stand-in for the vivo ad SDK's interstitial (picture or video): answers on the main looper as a user who watches to the end. */
public class UnifiedVivoInterstitialAd {
    /** A test sets this so the next video show fails with it. */
    public static VivoAdError nextVideoError;
    /** A test sets this so the next load fails with it. */
    public static VivoAdError nextLoadError;

    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, UnifiedVivoInterstitialAdListener listener, AdParams params) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        final VivoAdError error = nextLoadError;
        nextLoadError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                listener.onAdReady();
            }
        });
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onAdClose();
        });
    }

    public void showVideoAd(Activity activity) {
        final VivoAdError error = nextVideoError;
        nextVideoError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            mediaListener.onVideoStart();
            if (error != null) {
                mediaListener.onVideoError(error);
                return;
            }
            mediaListener.onVideoCompletion();
            listener.onAdClose();
        });
    }
}
