/*
 * Receives download progress and completion from DownloadTracker for VideoViewActivity. Progress
 * for the activity's own video replaces the share panel with a 0 to 100 progress bar. Completion
 * runs a media scan on the file. For the activity's video it also sends a status action, restores
 * the share panel, marks the video URL as downloaded, and shares the file through the channel
 * named in shareSource.
 */
package app.video;

import android.view.View;

import com.jalsaria.vflaysnackvideostatus.VideoViewActivity;

import app.lib.services.common.base.util.FileUtils;
import app.main.video.download.DownloadTracker;
import app.main.video.download.MediaScanner;

import java.io.File;

public class VideoViewDownloadListener implements DownloadTracker.DownloadListener {

    public final VideoViewActivity activity;

    public VideoViewDownloadListener(VideoViewActivity videoViewActivity) {
        this.activity = videoViewActivity;
    }

    @Override
    public void onDownloadProgress(String videoId, String fileName, int progress) {
        // Progress reported for any other video id leaves this screen unchanged.
        if (videoId.equals(this.activity.videoData.id)) {
            this.activity.progressLayout.setVisibility(View.VISIBLE);
            this.activity.shareLayout.setVisibility(View.GONE);
            // The maximum is 100, so progress is treated as a percentage from 0 to 100.
            this.activity.downloadProgressBar.setMax(100);
            this.activity.downloadProgressBar.setProgress(progress);
        }
    }

    @Override
    public void onDownloadComplete(String videoId, String fileName) {
        // The path is the finished download's own file name, from the callback arguments.
        File downloadedFile = new File(FileUtils.resolvePath(fileName));

        // The scan runs for every completion; the status action, sent for the activity's video,
        // only when the finished download is that video's.
        new MediaScanner(this.activity, downloadedFile);
        if (videoId.equals(this.activity.videoData.id)) {
            this.activity.sendStatusAction("downlodsstatus");
            this.activity.updateDownloadIcon();
            this.activity.progressLayout.setVisibility(View.GONE);
            this.activity.shareLayout.setVisibility(View.VISIBLE);
            String videoUrl = this.activity.videoData.videoUrl;
            // Marking happens before the existence check, so the URL is marked even if the file is
            // missing.
            FileUtils.markDownloaded(videoUrl);
            // Without the file the method stops here; the share panel is visible, but nothing is
            // shared.
            if (!downloadedFile.exists()) {
                return;
            }
            // The shared path comes from the activity's fileName field rather than the callback's
            // fileName; a shareSource matching none of these strings shares nothing.
            if (this.activity.shareSource.equals("share")) {
                this.activity.shareHelper.share(FileUtils.resolvePath(this.activity.fileName));
            } else if (this.activity.shareSource.equals("whatsapp")) {
                this.activity.shareHelper.shareToWhatsapp(FileUtils.resolvePath(this.activity.fileName));
            } else if (this.activity.shareSource.equals("hike")) {
                this.activity.shareHelper.shareToHike(FileUtils.resolvePath(this.activity.fileName));
            } else if (this.activity.shareSource.equals("messagner")) {
                this.activity.shareHelper.shareToMessenger(FileUtils.resolvePath(this.activity.fileName));
            } else if (this.activity.shareSource.equals("instagram")) {
                this.activity.shareHelper.shareToInstagram(FileUtils.resolvePath(this.activity.fileName));
            } else if (this.activity.shareSource.equals("facebook")) {
                this.activity.shareHelper.shareToFacebook(FileUtils.resolvePath(this.activity.fileName));
            }
        }
    }
}
