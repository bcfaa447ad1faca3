/*
 * A plain holder that a channel fills after a native load; NativeBannerView and NativePlaqueView
 * read it when they render. Each field stays null until its setter runs. Through NativeData it
 * also carries the channel's RegisterListener, which must be set before NativeBannerView renders,
 * because renderView ends by calling registerView.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.brilavan.ad.common.ADParam;

import java.util.List;

/** What a native load brought: texts, pictures, the channel's response and its video view. */
public class NativeAdData extends NativeData {
    /**
     * Both views draw this in a corner, and only when it is non-null.
     */
    private Bitmap adLogo;
    private String iconBitmapUrl;
    /**
     * Untyped, so a reader must cast it to whatever type the channel stored.
     */
    private Object data;
    private String title;
    private String desc;
    private String buttonText;
    private String renderType;
    /**
     * NativePlaqueView shows the first entry when no media view is set.
     */
    private List<String> imageList;
    /**
     * When non-null, NativePlaqueView places this view in its media area instead of loading a
     * picture.
     */
    private View mediaView;
    private MediaListener mediaListener;

    /** The game's listener for the ad's video. */
    public interface MediaListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onVideoError(int code, String msg);
    }

    public NativeAdData(Context context, ADParam param) {
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public String getIconBitmapUrl() {
        return iconBitmapUrl;
    }

    public void setIconBitmapUrl(String iconBitmapUrl) {
        this.iconBitmapUrl = iconBitmapUrl;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Feeds getTitle, which both the banner and the plaque show.
     */
    public void setTittle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public MediaListener getMediaListener() {
        return mediaListener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
