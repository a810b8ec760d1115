/*
 * Runs real downloads from the stub server through the DownloadTracker singleton. setUp installs a
 * listener that records each progress and completion event, prefixed with "off main: " when it
 * arrives off the main looper. Exact string matches therefore also prove that events came on the
 * main thread. One test follows a download to completion and compares its bytes; the other cancels
 * at once and checks that nothing is reported or written.
 */
package app.main.video.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import app.video.model.VideoItem;

import com.jalsaria.vflaysnackvideostatus.AppTestSupport;
import com.jalsaria.vflaysnackvideostatus.VFlayCategoryListActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTrackerTest {
  private final List<String> events = new ArrayList<>();
  private final DownloadTracker tracker = DownloadTracker.getInstance();
  private Activity activity;
  private VideoItem video;
  private String url;

  @Before
  public void setUp() {
    url = AppTestSupport.server().baseUrl() + "media/clip1.mp4";
    activity = Robolectric.setupActivity(VFlayCategoryListActivity.class);
    video = new VideoItem();
    video.name = "Rain";
    // downloadListener is a static field on DownloadTracker, so setting it here decides where
    // every download the tracker reports ends up.
    DownloadTracker.downloadListener = new DownloadTracker.DownloadListener() {
      @Override
      public void onDownloadProgress(String videoId, String fileName, int progress) {
        // Every reported progress must be a percentage from 0 to 100.
        assertTrue(progress >= 0 && progress <= 100);
        events.add(main() + videoId + " " + fileName + " " + progress);
      }

      @Override
      public void onDownloadComplete(String videoId, String fileName) {
        events.add(main() + videoId + " " + fileName + " done");
      }
    };
  }

  private static String main() {
    return Looper.myLooper() == Looper.getMainLooper() ? "" : "off main: ";
  }

  private static File target(String name) {
    File file = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/" + name);
    // Any file left from an earlier run is deleted first, so the existence and content checks see
    // only this run's file.
    file.delete();
    return file;
  }

  private static Thread downloadThread(String videoId) {
    // Finds the worker by its thread name, "download-" plus the video id; get() throws if no such
    // thread is running.
    return Thread.getAllStackTraces().keySet().stream()
        .filter(t -> t.getName().equals("download-" + videoId)).findFirst().get();
  }

  @Test
  public void downloadLandsInFolderReportingProgressThenCompletionOnMain() throws Exception {
    File file = target("Rain.mp4");
    int id;
    // The tracker's monitor is held while the download starts and its id is read back; any tracker
    // code that locks the same object waits until this block ends.
    synchronized (tracker) {
      id = tracker.startDownload(activity, "901", url, "Rain.mp4", video);
      assertNotEquals(0, id);
      assertEquals(id, tracker.getDownloadId("901"));
    }
    // Idles the main looper for up to ten seconds until completion arrives. The first event must
    // be progress 0 and the last two 100 then done, all with no prefix.
    AppTestSupport.waitFor("completion", () -> events.contains("901 Rain.mp4 done"));
    assertEquals("901 Rain.mp4 0", events.get(0));
    assertEquals(List.of("901 Rain.mp4 100", "901 Rain.mp4 done"), events.subList(events.size() - 2, events.size()));
    // Once complete, the tracker no longer maps the video id and returns 0 for it.
    assertEquals(0, tracker.getDownloadId("901"));
    // The saved file must match the stub server's media file byte for byte.
    assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media/clip1.mp4")), Files.readAllBytes(file.toPath()));
  }

  @Test
  public void cancelledDownloadStopsWithoutCompletionOrFile() throws Exception {
    File file = target("Cancelled.mp4");
    Thread thread;
    synchronized (tracker) {
      int id = tracker.startDownload(activity, "902", url, "Cancelled.mp4", video);
      thread = downloadThread("902");
      assertEquals(id, tracker.getDownloadId("902"));
      // The download is cancelled through the id the tracker reported; afterwards the lookup gives
      // 0 at once.
      tracker.cancelDownload(tracker.getDownloadId("902"));
      assertEquals(0, tracker.getDownloadId("902"));
    }
    // Waits up to ten seconds for the worker to end, then drains the main looper so that any
    // posted event would already be in the list before the empty check.
    thread.join(10_000);
    assertFalse(thread.isAlive());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(), events);
    assertFalse(file.exists());
  }
}
