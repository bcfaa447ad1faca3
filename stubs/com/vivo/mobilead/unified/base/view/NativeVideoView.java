/*
 * Plays no video: start and pause only fire the media listener's callbacks, where the SDK's view
 * plays the ad's video.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/** Stand-in for the vivo ad SDK's native video player: start and pause answer the media listener until released. */
public class NativeVideoView extends View {
    private MediaListener mediaListener;
    private boolean started;
    private boolean playing;
    private boolean released;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        if (released || playing) {
            return;
        }
        playing = true;
        if (started) {
            mediaListener.onVideoPlay();
        } else {
            started = true;
            mediaListener.onVideoStart();
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            mediaListener.onVideoPause();
        }
    }

    public void release() {
        released = true;
        playing = false;
    }
}
