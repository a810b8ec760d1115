// Stand-in for ExoMedia (a video renderer, not rebuilt here): only the members this app calls.
// A layout view that keeps its URI, tells its listener prepared once a URI is set, and tracks
// playing/paused. It decodes and draws nothing.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends RelativeLayout {
    private Uri videoUri;
    private boolean playing;
    private boolean preparedSent;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        playing = false;
        preparedSent = false;
        notifyPrepared();
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
        notifyPrepared();
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    private void notifyPrepared() {
        if (videoUri == null || preparedListener == null || preparedSent) {
            return;
        }
        preparedSent = true;
        final Uri preparedUri = videoUri;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener != null && preparedUri.equals(videoUri)) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        playing = videoUri != null;
    }

    public void pause() {
        playing = false;
    }

    public void release() {
        playing = false;
    }

    /** The stand-in has no playback controls. */
    public View getVideoControls() {
        return null;
    }
}
