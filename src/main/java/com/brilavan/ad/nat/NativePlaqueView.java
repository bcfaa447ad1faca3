/*
 * Lays out a native interstitial at the fixed size the caller gives. renderView sets the view's
 * own centred layout params. It fills the top area (width by height minus 54dp) with the channel's
 * media view or, when there is none, the first listed picture. A title bar, a button, an optional
 * logo and a close control are laid over it. Unlike the banner, it makes no registerView call
 * itself. The picture arrives later, on the main thread, through PictureLoader.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilavan.core.common.img.PictureLoader;
import com.brilavan.core.common.ui.DipUtils;

/**
 * A native ad as a centred interstitial: the picture (or the video view) on top, a 54dp bar with
 * title and button below, a close control in the top right corner, the ad mark in the top left.
 */
public class NativePlaqueView extends FrameLayout {
    /**
     * The close control calls this directly, so it must be set before the user can tap close.
     */
    private CloseClickListener closeClickListener;

    public interface CloseClickListener {
        void closeClicked();
    }

    public NativePlaqueView(Context context) {
        super(context);
    }

    public void setClickCloseListener(CloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void renderView(NativeAdData data, int width, int height) {
        Context context = getContext();
        // Bar height in pixels; at density 3.0, (int)(54 * 3 + 0.5) = 162.
        int bar = DipUtils.dip2px(context, 54);
        // Because the view carries its own params, ADContainer.addADView adds it centred with
        // these and does not apply the banner defaults.
        setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
        setBackgroundColor(Color.WHITE);
        FrameLayout media = new FrameLayout(context);
        if (data.getMediaView() != null) {
            media.addView(data.getMediaView());
        } else {
            final ImageView picture = new ImageView(context);
            // FIT_XY stretches the picture to fill the media area, ignoring its aspect ratio.
            picture.setScaleType(ImageView.ScaleType.FIT_XY);
            media.addView(picture);
            PictureLoader.getInstance().getPictureBitmap(context, data.getImageList().get(0), new PictureLoader.PictureBitmapListener() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    picture.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFail(String url, String error) {
                }
            });
        }
        // The media height leaves room for the bar; a height of 900 with a 162px bar gives a 738px
        // media area.
        addView(media, new LayoutParams(width, height - bar, Gravity.TOP));
        TextView title = new TextView(context);
        title.setText(data.getTitle());
        title.setGravity(Gravity.CENTER_VERTICAL);
        // The title spans the whole bottom bar, and the button is added after it, so the button
        // draws over the title's right end.
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.BOTTOM));
        Button button = new Button(context);
        button.setText(data.getButtonText());
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        if (data.getAdLogo() != null) {
            ImageView logo = new ImageView(context);
            logo.setImageBitmap(data.getAdLogo());
            addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        }
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClickListener.closeClicked();
            }
        });
        // Added last, so the close control sits above every other child at the top right.
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }
}
