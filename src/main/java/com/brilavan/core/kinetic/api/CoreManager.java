package com.brilavan.core.kinetic.api;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the game's Activity for the SDK; the game hands it in with setActivity.
 */
public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();

    private Activity activity;

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }
}
