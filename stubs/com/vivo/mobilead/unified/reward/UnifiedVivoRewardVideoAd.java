package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** Stand-in for the vivo ad SDK's reward video: answers on the main looper as a user who watches to the end. */
public class UnifiedVivoRewardVideoAd {
    /** A test sets this so the next show is closed before the video completes. */
    public static boolean closeEarly;

    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(listener::onAdReady);
    }

    public void showAd(Activity activity) {
        final boolean early = closeEarly;
        closeEarly = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            mediaListener.onVideoStart();
            if (!early) {
                mediaListener.onVideoCompletion();
            }
            listener.onAdClose();
        });
    }
}
