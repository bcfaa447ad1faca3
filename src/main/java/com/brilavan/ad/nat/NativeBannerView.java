/*
 * Builds the banner's view tree from a NativeAdData in a single renderView pass. The tree is a
 * horizontal row holding a 40dp icon, a weighted text column, an optional button and an optional
 * close control; the row fills the frame, and the ad logo, when present, is laid over its bottom
 * left. The icon fills in later, on the main thread, once PictureLoader answers. The whole banner
 * goes to the channel through registerView as the only click view, so the channel handles clicks
 * on it.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavan.core.common.img.PictureLoader;
import com.brilavan.core.common.ui.DipUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad as a banner: one row (icon, title over desc, button, close control) and the ad mark
 * in the bottom left corner. It registers itself as the ad's click view.
 */
public class NativeBannerView extends FrameLayout {
    /**
     * Must be set before the close control can be tapped, because its click handler calls this
     * directly.
     */
    private CloseClickListener closeClickListener;

    public interface CloseClickListener {
        void closeClicked();
    }

    public NativeBannerView(Context context) {
        super(context);
    }

    public void setClickCloseListener(CloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void renderView(NativeAdData data, boolean showButton, boolean showClose) {
        Context context = getContext();
        setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        final ImageView icon = new ImageView(context);
        // 40dp in pixels; at density 2.0, (int)(40 * 2.0 + 0.5) = 80, so the icon is an 80 by 80
        // pixel square.
        int iconSize = DipUtils.dip2px(context, 40);
        row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        // With no URL the icon stays empty. A failed load also leaves it empty, since onLoadFail
        // does nothing.
        if (!TextUtils.isEmpty(data.getIconBitmapUrl())) {
            PictureLoader.getInstance().getPictureBitmap(context, data.getIconBitmapUrl(), new PictureLoader.PictureBitmapListener() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    icon.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFail(String url, String error) {
                }
            });
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(data.getTitle());
        texts.addView(title);
        TextView desc = new TextView(context);
        desc.setText(data.getDesc());
        texts.addView(desc);
        // Width 0 with weight 1 makes the text column take whatever space the icon, button and
        // close control leave over.
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (showButton) {
            Button button = new Button(context);
            button.setText(data.getButtonText());
            row.addView(button);
        }
        if (showClose) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeClickListener.closeClicked();
                }
            });
            row.addView(close);
        }
        // Added before the logo, so the logo draws on top of the row.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (data.getAdLogo() != null) {
            ImageView logo = new ImageView(context);
            logo.setImageBitmap(data.getAdLogo());
            addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        }
        // The banner frame is the only click view passed, and no layout params go to the channel.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(this);
        data.registerView(this, clickViews, null);
    }
}
