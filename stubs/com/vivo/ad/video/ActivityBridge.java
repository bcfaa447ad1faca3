package com.vivo.ad.video;

/** Stand-in for the vivo ad SDK's bridge that hands the host Activity's back, pause and resume to a playing video. */
public abstract class ActivityBridge {
    public abstract boolean onBackPressed();

    public abstract void onPause();

    public abstract void onResume();
}
