package com.vivo.ad.nativead;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/** Stand-in for the vivo ad SDK's native ad: fields blank unless a test sets them; the click view answers onClick. */
public class NativeResponse {
    public String adMarkUrl;
    public String adMarkText;
    public String adTag;
    public String iconUrl;
    public String title;
    public String desc;
    public int appStatus;
    public int materialMode;
    public List<String> imgUrl;
    /** Set by the load that answers with this response. */
    public NativeAdListener listener;

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    public String getAdTag() {
        return adTag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    /**
     * This stub ignores container, logoParams and videoView, so no ad logo is placed as the vivo
     * SDK does; only the click view is wired to the listener's onClick.
     */
    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams logoParams, View clickView) {
        if (clickView != null) {
            clickView.setOnClickListener(v -> listener.onClick(this));
        }
    }

    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams logoParams, View clickView, NativeVideoView videoView) {
        registerView(container, logoParams, clickView);
    }
}
