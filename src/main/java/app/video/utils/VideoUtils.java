package app.video.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.lib.services.common.base.util.FileUtils;
import app.main.video.download.DownloadTracker;
import app.video.model.VideoItem;
import app.video.status.db.DbHelper;

/** Short helpers the screens share for a video's local file, favourite state and player. */
public class VideoUtils {

    /** Toggles the video's favourite state in the database. */
    public static void toggleFavourite(VideoItem video, Activity activity) {
        DbHelper dbHelper = new DbHelper(activity);
        if (dbHelper.isFavourite(video.id)) {
            dbHelper.removeFavourite(video.id);
        } else {
            dbHelper.addFavourite(video);
        }
    }

    /** An image URL Picasso can take: an empty one becomes null, which loads the placeholder. */
    public static String imageUrlOrNull(String url) {
        return url == null || url.trim().isEmpty() ? null : url;
    }

    /** The Uri the player opens. */
    public static Uri videoUri(String url) {
        return Uri.parse(url);
    }

    /** Whether the file of this name is in the download folder. */
    public static boolean isFileDownloaded(String fileName) {
        return new File(FileUtils.resolvePath(fileName)).exists();
    }

    /** Whether the video of this URL and name is downloaded. */
    public static boolean isDownloaded(String url, String name) {
        return isFileDownloaded(FileUtils.buildFileName(url, name));
    }

    /** The id of the running download of this video, 0 when none runs. */
    public static int downloadId(Context context, String videoId) {
        return DownloadTracker.getInstance().getDownloadId(videoId);
    }
}
