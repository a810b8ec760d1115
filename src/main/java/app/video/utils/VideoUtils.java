package app.video.utils;

import android.app.Activity;

import java.io.File;

import app.lib.services.common.base.util.FileUtils;
import app.video.model.VideoItem;
import app.video.status.db.DbHelper;

/** Short helpers the screens share for a video's local file and favourite state. */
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

    /** Whether the file of this name is in the download folder. */
    public static boolean isFileDownloaded(String fileName) {
        return new File(FileUtils.resolvePath(fileName)).exists();
    }

    /** Whether the video of this URL and name is downloaded. */
    public static boolean isDownloaded(String url, String name) {
        return isFileDownloaded(FileUtils.buildFileName(url, name));
    }
}
