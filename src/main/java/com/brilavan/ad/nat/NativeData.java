package com.brilavan.ad.nat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/** A native ad's data; its views are made clickable by the RegisterListener the channel set. */
public class NativeData {
    private RegisterListener registerListener;

    public interface RegisterListener {
        void registerAd(ViewGroup customViewContainer, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    public void setRegisterListener(RegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    public void registerView(ViewGroup customViewContainer, List<View> clickViews, FrameLayout.LayoutParams params) {
        registerListener.registerAd(customViewContainer, clickViews, params);
    }
}
