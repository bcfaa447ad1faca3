package com.brilavan.ad.common;

import android.app.Activity;
import android.app.Application;

import com.brilavan.core.kinetic.api.CoreManager;

/** The ad side's view of the game's Activity, as handed to CoreManager. */
public class SDKManager {
    private static final SDKManager INSTANCE = new SDKManager();

    public static SDKManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return CoreManager.getInstance().getActivity();
    }

    public Application getApplication() {
        return getCurrentActivity().getApplication();
    }
}
