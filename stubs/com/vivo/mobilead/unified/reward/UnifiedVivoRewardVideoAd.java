package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** Stand-in for the vivo ad SDK's reward video: answers on the main looper as a user who watches to the end. */
public class UnifiedVivoRewardVideoAd {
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
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            mediaListener.onVideoStart();
            mediaListener.onVideoCompletion();
            listener.onAdClose();
        });
    }
}
