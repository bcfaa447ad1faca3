package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the vivo ad SDK's native ad container: the frame a native ad's views are moved into. */
public class VivoNativeAdContainer extends FrameLayout {
    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
