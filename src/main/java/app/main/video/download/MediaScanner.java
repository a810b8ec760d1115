package app.main.video.download;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Hands a finished download to the media scanner, so galleries and players list it. */
public class MediaScanner {
    public MediaScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getPath()}, null, null);
    }
}
