/*
 * Fetches a picture on a new thread for each request and delivers the result on the main looper,
 * so listeners may touch views directly. Each call ends in exactly one listener method unless an
 * unchecked exception stops the worker thread.
 */
package com.brilavan.core.common.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Reads a picture from a URL off the main thread and answers on the main thread. */
public class PictureLoader {
    private static final PictureLoader INSTANCE = new PictureLoader();

    public interface PictureBitmapListener {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFail(String url, String error);
    }

    public static PictureLoader getInstance() {
        return INSTANCE;
    }

    public void getPictureBitmap(Context context, final String url, final PictureBitmapListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // This message is kept when the stream opens but decodeStream returns null; an
                // IOException replaces it with the exception's text.
                String error = "not a picture";
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    error = e.toString();
                }
                // Copied into finals so the main-thread Runnable can capture them.
                final Bitmap result = bitmap;
                final String msg = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap, whether from a failed decode or a failed read, goes to
                        // onLoadFail with the message chosen above.
                        if (result != null) {
                            listener.onLoadSuccess(url, result);
                        } else {
                            listener.onLoadFail(url, msg);
                        }
                    }
                });
            }
        }).start();
    }
}
