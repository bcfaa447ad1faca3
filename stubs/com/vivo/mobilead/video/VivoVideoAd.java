package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.video.VideoAdListener;

/** Stand-in for the vivo ad SDK's rewarded video (the older video API): answers on the main looper as a user who watches to the end. */
public class VivoVideoAd {
    /** A test sets this so the next show is closed before the video completes. */
    public static boolean closeEarly;

    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(listener::onAdLoad);
    }

    public void showAd(Activity activity) {
        final boolean early = closeEarly;
        closeEarly = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoStart();
            if (early) {
                listener.onVideoClose(0);
                return;
            }
            listener.onVideoCompletion();
            listener.onVideoCloseAfterComplete();
        });
    }
}
