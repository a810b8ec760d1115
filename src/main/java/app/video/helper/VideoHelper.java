/*
 * Builds ACTION_SEND intents that hand a video file to other apps through a FileProvider content
 * URI. The intent goes either through a system chooser or straight to one fixed package. The share
 * text comes from the VideoItem last passed to prepareShare, so call prepareShare before share or
 * any shareTo method if the text should name the video being shared. Until then the text uses a
 * fresh VideoItem.
 */
package app.video.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalsaria.vflaysnackvideostatus.R;

import java.io.File;

import app.video.model.VideoItem;

/** Shares a downloaded video file, to any app or to one app by its package. */
public class VideoHelper {
    /**
     * Must match the authority of the FileProvider the app declares, or getUriForFile cannot
     * resolve the file and throws.
     */
    public static final String AUTHORITY = "com.jalsaria.vflaysnackvideostatus.provider";

    public final Activity activity;
    public VideoItem video = new VideoItem();

    public VideoHelper(Activity activity) {
        this.activity = activity;
    }

    /** Remembers the video whose name goes into the share text. */
    public void prepareShare(VideoItem video) {
        this.video = video;
    }

    public void share(String path) {
        activity.startActivity(Intent.createChooser(shareIntent(path), "Share video"));
    }

    public void shareToWhatsapp(String path) {
        shareTo(path, "com.whatsapp", "WhatsApp");
    }

    public void shareToFacebook(String path) {
        shareTo(path, "com.facebook.katana", "Facebook");
    }

    public void shareToInstagram(String path) {
        shareTo(path, "com.instagram.android", "Instagram");
    }

    public void shareToHike(String path) {
        shareTo(path, "com.bsb.hike", "Hike");
    }

    public void shareToMessenger(String path) {
        shareTo(path, "com.facebook.orca", "Messenger");
    }

    /**
     * Setting a package makes startActivity throw ActivityNotFoundException when that app is
     * absent; the catch turns this into a short toast naming the app instead of a crash.
     */
    private void shareTo(String path, String packageName, String appName) {
        Intent intent = shareIntent(path).setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, appName + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The read-grant flag lets the receiving app open the content URI without any storage
     * permission of its own. The text joins the video name and the app_name string, e.g. a name of
     * Sunset gives "Sunset - " followed by the app name.
     */
    private Intent shareIntent(String path) {
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, new File(path));
        return new Intent(Intent.ACTION_SEND)
                .setType("video/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, video.name + " - " + activity.getString(R.string.app_name))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
