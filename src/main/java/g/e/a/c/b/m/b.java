package g.e.a.c.b.m;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.lib.services.common.base.util.FileUtils;
import app.main.video.download.DownloadTracker;
import app.video.model.VideoItem;
import app.video.status.db.DbHelper;

/** Short helpers the screens share for a video's local file, favourite state and player. */
public class b {

    /** Toggles the video's favourite state in the database. */
    public static void a(VideoItem video, Activity activity) {
        DbHelper dbHelper = new DbHelper(activity);
        if (dbHelper.isFavourite(video.id)) {
            dbHelper.removeFavourite(video.id);
        } else {
            dbHelper.addFavourite(video);
        }
    }

    /** The local file name of a video, see {@link FileUtils#buildFileName}. */
    public static String B(String url, String name) {
        return FileUtils.buildFileName(url, name);
    }

    /** An image URL Picasso can take: an empty one becomes null, which loads the placeholder. */
    public static String C(String url) {
        return url == null || url.trim().isEmpty() ? null : url;
    }

    /** The Uri the player opens. */
    public static Uri D(String url) {
        return Uri.parse(url);
    }

    /** Whether the file of this name is in the download folder. */
    public static boolean j(String fileName) {
        return new File(z(fileName)).exists();
    }

    /** Whether the video of this URL and name is downloaded. */
    public static boolean k(String url, String name) {
        return j(B(url, name));
    }

    /** The id of the running download of this video, 0 when none runs. */
    public static int y(Context context, String videoId) {
        return DownloadTracker.getInstance().getDownloadId(videoId);
    }

    /** The full path of a file name in the download folder, see {@link FileUtils#resolvePath}. */
    public static String z(String fileName) {
        return FileUtils.resolvePath(fileName);
    }
}
