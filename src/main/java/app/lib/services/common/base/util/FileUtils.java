package app.lib.services.common.base.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Local files of downloaded videos, all kept in Video/VideoStatus on external storage. */
public class FileUtils {
    public static final String FOLDER = "Video/VideoStatus";

    private static final Set<String> downloadedUrls = Collections.synchronizedSet(new HashSet<String>());

    public static File folder() {
        return new File(Environment.getExternalStorageDirectory(), FOLDER);
    }

    /**
     * The video's name plus the extension of its URL ("Rain" and ".../v/abc.mp4" give
     * "Rain.mp4"). A URL without an extension adds none. A name that would leave the folder keeps
     * only its last path segment.
     */
    public static String buildFileName(String url, String name) {
        String baseName = url.substring(url.lastIndexOf('/') + 1);
        int dot = baseName.lastIndexOf('.');
        return insideFolder(name + (dot < 0 ? "" : baseName.substring(dot)));
    }

    /** The full path of a file name in the folder. */
    public static String resolvePath(String fileName) {
        return new File(folder(), insideFolder(fileName)).getPath();
    }

    /** Remembers that the video at this URL finished downloading in this run. */
    public static void markDownloaded(String url) {
        downloadedUrls.add(url);
    }

    private static String insideFolder(String fileName) {
        File base = folder();
        try {
            if (new File(base, fileName).getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                return fileName;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new File(fileName).getName();
    }
}
