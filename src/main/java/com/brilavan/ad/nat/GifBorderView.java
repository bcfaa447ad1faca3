package com.brilavan.ad.nat;

import android.content.Context;
import android.view.View;

/** A decoration over a native ad (e.g. an animated border); it is never a click view. */
public class GifBorderView extends View {
    public GifBorderView(Context context) {
        super(context);
    }
}
