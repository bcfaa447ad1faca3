package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavan.core.common.img.PictureLoader;
import com.brilavan.core.common.ui.DipUtils;

/** A native ad as a banner row: icon, title over desc, button and close control. */
public class NativeBannerView extends LinearLayout {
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
        setGravity(Gravity.CENTER_VERTICAL);
        final ImageView icon = new ImageView(context);
        int iconSize = DipUtils.dip2px(context, 40);
        addView(icon, new LayoutParams(iconSize, iconSize));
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
        texts.setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(data.getTitle());
        texts.addView(title);
        TextView desc = new TextView(context);
        desc.setText(data.getDesc());
        texts.addView(desc);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (showButton) {
            Button button = new Button(context);
            button.setText(data.getButtonText());
            addView(button);
        }
        if (showClose) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setOnClickListener(v -> closeClickListener.closeClicked());
            addView(close);
        }
    }
}
