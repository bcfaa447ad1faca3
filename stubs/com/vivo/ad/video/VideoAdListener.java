package com.vivo.ad.video;

/** Stand-in for the vivo ad SDK's rewarded video listener (the older video API). */
public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String errorMsg);

    void onVideoClose(int position);

    void onVideoCloseAfterComplete();

    void onVideoError(String errorMsg);

    void onVideoStart();

    void onVideoCompletion();

    void onNetError(String errorMsg);

    void onRequestLimit();

    void onFrequency();
}
