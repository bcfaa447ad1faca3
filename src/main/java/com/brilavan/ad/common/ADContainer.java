package com.brilavan.ad.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** The game's Activity as a place for ad views: they go over its content. */
public class ADContainer {
    private final Activity activity;

    public ADContainer(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addADView(View view, String type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view);
    }
}
