package app.video.status;

import android.net.Uri;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.jalsaria.vflaysnackvideostatus.VideoViewActivity;

/** Plays the video again from its URL when it ends; the prepared listener starts it. */
public class VideoCompletionListener implements OnCompletionListener {

    public final VideoViewActivity activity;
    public final String url;

    public VideoCompletionListener(VideoViewActivity videoViewActivity, String url) {
        this.activity = videoViewActivity;
        this.url = url;
    }

    @Override
    public void onCompletion() {
        this.activity.videoView.setVideoURI(Uri.parse(this.url));
    }
}
