package app.video.status;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.jalsaria.vflaysnackvideostatus.VideoViewActivity;

/** Starts playback as soon as the player has prepared the video. */
public class VideoPreparedListener implements OnPreparedListener {

    public final VideoViewActivity activity;

    public VideoPreparedListener(VideoViewActivity videoViewActivity) {
        this.activity = videoViewActivity;
    }

    @Override
    public void onPrepared() {
        this.activity.videoView.start();
    }
}
