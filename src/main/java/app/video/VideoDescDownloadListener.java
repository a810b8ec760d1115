/*
 * Receives download progress and completion from DownloadTracker for VideoDescActivity. Progress
 * for the activity's own video swaps the share panel for a 0 to 100 progress bar. Completion runs
 * a media scan on the file. For the activity's video it then sends a status action, restores the
 * share panel, marks the video URL as downloaded, and shares the file through the channel named in
 * shareType.
 */
package app.video;

import android.view.View;

import com.jalsaria.vflaysnackvideostatus.VideoDescActivity;

import app.lib.services.common.base.util.FileUtils;
import app.main.video.download.DownloadTracker;
import app.main.video.download.MediaScanner;

import java.io.File;

public class VideoDescDownloadListener implements DownloadTracker.DownloadListener {

    public final VideoDescActivity activity;

    public VideoDescDownloadListener(VideoDescActivity videoDescActivity) {
        this.activity = videoDescActivity;
    }

    @Override
    public void onDownloadProgress(String videoId, String fileName, int progress) {
        // Progress for any other video id leaves the screen unchanged.
        if (videoId.equals(this.activity.video.id)) {
            this.activity.progressLayout.setVisibility(View.VISIBLE);
            this.activity.shareLayout.setVisibility(View.GONE);
            // The maximum is 100, so progress is treated as a percentage from 0 to 100.
            this.activity.downloadProgress.setMax(100);
            this.activity.downloadProgress.setProgress(progress);
        }
    }

    @Override
    public void onDownloadComplete(String videoId, String fileName) {
        // The path is the finished download's own file name, from the callback arguments.
        File downloadedFile = new File(FileUtils.resolvePath(fileName));

        // The scan runs for every completion; the status action, sent for the activity's video,
        // only when the finished download is that video's.
        new MediaScanner(this.activity, downloadedFile);
        if (videoId.equals(this.activity.video.id)) {
            this.activity.sendStatusAction("downlodsstatus");
            this.activity.updateDownloadIcon();
            this.activity.progressLayout.setVisibility(View.GONE);
            this.activity.shareLayout.setVisibility(View.VISIBLE);
            String videoUrl = this.activity.video.videoUrl;
            // The URL is marked before the file check, so it stays marked even when the file is
            // missing.
            FileUtils.markDownloaded(videoUrl);
            // A missing file ends the method here, with the share panel shown but nothing shared.
            if (!downloadedFile.exists()) {
                return;
            }
            // The share path is built from the activity's fileName, not the callback's; a
            // shareType matching none of these strings shares nothing.
            if (this.activity.shareType.equals("share")) {
                this.activity.videoHelper.share(FileUtils.resolvePath(this.activity.fileName));
            } else if (this.activity.shareType.equals("whatsapp")) {
                this.activity.videoHelper.shareToWhatsapp(FileUtils.resolvePath(this.activity.fileName));
            } else if (this.activity.shareType.equals("hike")) {
                this.activity.videoHelper.shareToHike(FileUtils.resolvePath(this.activity.fileName));
            } else if (this.activity.shareType.equals("messagner")) {
                this.activity.videoHelper.shareToMessenger(FileUtils.resolvePath(this.activity.fileName));
            } else if (this.activity.shareType.equals("instagram")) {
                this.activity.videoHelper.shareToInstagram(FileUtils.resolvePath(this.activity.fileName));
            } else if (this.activity.shareType.equals("facebook")) {
                this.activity.videoHelper.shareToFacebook(FileUtils.resolvePath(this.activity.fileName));
            }
        }
    }
}
