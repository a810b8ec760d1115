/*
 * Runs each download on its own thread and tracks it in a map from download id to Download. Every
 * public method reads that map under the tracker's lock. startDownload registers and starts a
 * Download. Its thread streams the URL into the file that FileUtils resolves, reports each change
 * of whole percentage through progress, and calls finish at the end to leave the map.
 * cancelDownload only removes the entry and raises the flag. The worker sees the flag between
 * chunks, then deletes the partial file and its notification.
 */
package app.main.video.download;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import app.lib.services.common.base.util.FileUtils;
import app.video.model.VideoItem;

/**
 * Downloads videos into Video/VideoStatus on background threads. Progress (0..100) and completion
 * go to the static {@link #downloadListener} on the main thread, and a notification keyed by the
 * video id shows the progress. A running download is known, and cancelled, by its download id.
 */
public class DownloadTracker {

    public interface DownloadListener {
        void onDownloadProgress(String videoId, String fileName, int progress);

        void onDownloadComplete(String videoId, String fileName);
    }

    public static final String CHANNEL_ID = "downloads";
    public static DownloadListener downloadListener;
    /**
     * Created lazily by getInstance, whose lock keeps two threads from each making a tracker.
     */
    private static DownloadTracker instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Download> running = new HashMap<>();
    /**
     * Incremented before use, so the first id is 1 and 0 is free to mean no download in
     * getDownloadId.
     */
    private int lastId = 0;

    public static synchronized DownloadTracker getInstance() {
        if (instance == null) {
            instance = new DownloadTracker();
        }
        return instance;
    }

    /** Starts downloading url into the file of that name and returns the download id. */
    public synchronized int startDownload(Activity activity, String videoId, String url, String fileName, VideoItem video) {
        // A video that is already downloading gets its current id back, so a second request starts
        // no second thread.
        int existing = getDownloadId(videoId);
        if (existing != 0) {
            return existing;
        }
        // Only the application context is kept, so the thread holds no reference to the activity.
        Download download = new Download(activity.getApplicationContext(), ++lastId, videoId, url, fileName, video);
        running.put(download.downloadId, download);
        new Thread(download, "download-" + videoId).start();
        return download.downloadId;
    }

    /** Stops a running download; its partial file is deleted. */
    public synchronized void cancelDownload(int downloadId) {
        // Removing the entry here is what makes finish return false later, so the worker treats
        // the download as not completed even if its last bytes arrive.
        Download download = running.remove(downloadId);
        if (download != null) {
            download.cancelled = true;
        }
    }

    /** The id of the running download of this video, 0 when none runs. */
    public synchronized int getDownloadId(String videoId) {
        for (Download download : running.values()) {
            if (download.videoId.equals(videoId)) {
                return download.downloadId;
            }
        }
        return 0;
    }

    /**
     * True only while the download is still registered; either way the entry is gone afterwards.
     */
    private synchronized boolean finish(Download download) {
        return running.remove(download.downloadId) != null;
    }

    private class Download implements Runnable {
        final Context context;
        final int downloadId;
        final String videoId;
        final String url;
        final String fileName;
        final NotificationCompat.Builder notification;
        /**
         * Set by cancelDownload or by the worker's catch, and read by the read loop and by posted
         * callbacks on other threads, hence volatile.
         */
        volatile boolean cancelled;

        Download(Context context, int downloadId, String videoId, String url, String fileName, VideoItem video) {
            this.context = context;
            this.downloadId = downloadId;
            this.videoId = videoId;
            this.url = url;
            this.fileName = fileName;
            this.notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(video.name)
                    .setOnlyAlertOnce(true);
        }

        @Override
        public void run() {
            File file = new File(FileUtils.resolvePath(fileName));
            file.getParentFile().mkdirs();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // This is -1 when the server sends no length; progress then stays at 0 until
                // completion.
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    progress(0);
                    // The flag is checked before each read, so a cancel takes effect within one 8
                    // KB chunk; read returns -1 at end of stream.
                    for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Computed in long so large files don't overflow: 500000 of 2000000 bytes
                        // gives 25. Only a change of the whole percentage is reported, which
                        // limits notification and listener traffic.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            progress(progress);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed connection or write is then handled like a cancel: the file and the
                // notification are removed.
                cancelled = true;
            }
            // A download cancelled meanwhile is no longer in the running map.
            boolean completed = finish(this) && !cancelled;
            if (!completed) {
                file.delete();
                notificationManager().cancel(notificationId());
                return;
            }
            notify(notification.setContentText("Download complete").setProgress(0, 0, false)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done));
            // Posted so the listener, which may touch views, runs on the main thread; the static
            // field is read at delivery time.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (downloadListener != null) {
                        downloadListener.onDownloadComplete(videoId, fileName);
                    }
                }
            });
        }

        private void progress(final int progress) {
            notify(notification.setContentText(progress + "%").setProgress(100, progress, false));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again at delivery, so progress queued just before a cancel is
                    // dropped.
                    if (downloadListener != null && !cancelled) {
                        downloadListener.onDownloadProgress(videoId, fileName, progress);
                    }
                }
            });
        }

        private int notificationId() {
            try {
                // A numeric video id is used as it is, any other by its hash, so one video always
                // maps to one notification and each update replaces the last.
                return Integer.parseInt(videoId);
            } catch (NumberFormatException e) {
                return videoId.hashCode();
            }
        }

        private NotificationManager notificationManager() {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android 8 and later a notification needs its channel, so the channel is created
            // on first use.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
            }
            return manager;
        }

        private void notify(NotificationCompat.Builder builder) {
            notificationManager().notify(notificationId(), builder.build());
        }
    }
}
