/*
 * Shared screen helpers: they hide the soft keyboard, check the connection and show a toast when
 * offline, create the download folder, and start a download. The two public requestDownload
 * overloads take the video, file name, progress row and share row from the detail or player
 * activity. They pass these to one private method, which creates the folder, shows the progress
 * row, hides the share row, and then hands the download to the DownloadTracker singleton.
 */
package com.jalsaria.vflaysnackvideostatus.netutils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalsaria.vflaysnackvideostatus.VideoDescActivity;
import com.jalsaria.vflaysnackvideostatus.VideoViewActivity;

import app.lib.services.common.base.util.FileUtils;
import app.main.video.download.DownloadTracker;
import app.video.model.VideoItem;

/** Small services the screens share: keyboard, connection, download folder and downloads. */
public class VFlayGlobalElements {

    /**
     * When nothing has focus, the window's decor view is used instead, so there is still a view
     * whose window token can be passed to hide the keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Whether a connection is up; when it is not, says so. */
    public static boolean checkInternet(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Both a missing active network and one that is present but not connected count as
        // offline; only then is the toast shown and false returned.
        if (info == null || !info.isConnected()) {
            Toast.makeText(activity, "No internet connection", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /** Prepares the download folder. */
    public static void init(Activity activity) {
        // mkdirs also creates missing parent folders, and its result is not checked, so a folder
        // that already exists is not treated as an error.
        FileUtils.folder().mkdirs();
    }

    /** Downloads the detail screen's video with its progress row showing. */
    public static void requestDownload(VideoDescActivity activity) {
        requestDownload(activity, activity.video, activity.fileName, activity.progressLayout, activity.shareLayout);
    }

    /** Downloads the player screen's video with its progress row showing. */
    public static void requestDownload(VideoViewActivity activity) {
        requestDownload(activity, activity.videoData, activity.fileName, activity.progressLayout, activity.shareLayout);
    }

    private static void requestDownload(Activity activity, VideoItem video, String fileName, View progressLayout, View shareLayout) {
        // The folder is created before the tracker starts writing into it.
        init(activity);
        progressLayout.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);
        // Only spaces are percent-encoded, so "a b.mp4" becomes "a%20b.mp4"; every other character
        // is passed on unchanged.
        DownloadTracker.getInstance().startDownload(activity, video.id, video.videoUrl.replace(" ", "%20"), fileName, video);
    }
}
