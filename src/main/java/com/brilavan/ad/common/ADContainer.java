package com.brilavan.ad.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The game's Activity as a place for ad views: they go over its content. A banner ("natBanner")
 * that brings no layout params of its own sits at the bottom centre, full width.
 */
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
        if (view.getLayoutParams() == null && "natBanner".equals(type)) {
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        } else {
            content.addView(view);
        }
    }
}
