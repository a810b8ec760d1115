/*
 * Drives VideoViewActivity under Robolectric against the stub server: each test opens the screen
 * for one video, clicks its controls and checks the views, the favourites database, the intents it
 * starts and the server's counters. Work that finishes off the main thread is awaited with waitFor
 * or nextStarted, which keep running the main looper until a condition holds or ten seconds pass.
 * Every test uses a different video id, so download files, thread names and server counts of one
 * test do not meet another's.
 */
package com.jalsaria.vflaysnackvideostatus;

import static com.jalsaria.vflaysnackvideostatus.AppTestSupport.nextStarted;
import static com.jalsaria.vflaysnackvideostatus.AppTestSupport.waitFor;
import static com.jalsaria.vflaysnackvideostatus.VideoFixtures.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.lib.services.common.base.util.FileUtils;
import app.main.video.download.DownloadTracker;
import app.video.model.VideoItem;
import app.video.status.db.DbHelper;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import videostatus.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
  private StubServer server;

  @Before
  public void setUp() {
    server = VideoFixtures.setUp();
  }

  /**
   * Builds and sets up the activity for the given video id and ori_type, after removing any
   * earlier download of that video.
   */
  private VideoViewActivity open(String id, String oriType) {
    VideoItem video = VideoFixtures.video(server, id);
    // Deleting the local file first makes the screen start in its not-downloaded state, so the
    // download icon and share flow begin from scratch.
    new File(FileUtils.resolvePath(FileUtils.buildFileName(video.videoUrl, video.name))).delete();
    Intent intent = VideoFixtures.intent(VideoViewActivity.class, video, oriType).putExtra("position", 3);
    return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
  }

  /**
   * Resolves the file name the activity chose inside the download folder; resolvePath reduces a
   * name that would leave the folder to its last segment.
   */
  private static File fileOf(VideoViewActivity a) {
    return new File(FileUtils.resolvePath(a.fileName));
  }

  @Test
  public void showsThePlayingVideoAndCountsTheView() {
    // The count is read before opening, because opening the screen is what counts the view; the
    // wait below then expects exactly one more.
    int views = server.views("9");
    VideoViewActivity a = open("9", "1");
    assertEquals("Cozy Rain Window", ((TextView) a.findViewById(R.id.tv_status_name)).getText().toString());
    assertEquals("Ravi Kumar", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
    assertEquals(Uri.parse(a.videoData.videoUrl), a.videoView.getVideoUri());
    assertTrue(a.videoView.isPlaying());
    // The play icon toggles between pause and play, so two clicks return to playing.
    a.playIcon.performClick();
    assertFalse(a.videoView.isPlaying());
    a.playIcon.performClick();
    assertTrue(a.videoView.isPlaying());
    waitFor("the view counted", () -> server.views("9") == views + 1);
  }

  @Test
  public void favouriteTogglesTheHeartFromTheDatabase() {
    VideoViewActivity a = open("1", "1");
    assertEquals(R.drawable.ic_favorite_border_black_24dp, icon(a.favouriteButton));
    a.favouriteButton.performClick();
    assertEquals(R.drawable.ic_favorite_black_24dp, icon(a.favouriteButton));
    assertTrue(new DbHelper(a).isFavourite("1"));
    a.favouriteButton.performClick();
    assertEquals(R.drawable.ic_favorite_border_black_24dp, icon(a.favouriteButton));
    assertFalse(new DbHelper(a).isFavourite("1"));
  }

  @Test
  public void downloadShowsProgressThenTheDownloadedIconAndThenOpensTheFile() {
    VideoViewActivity a = open("5", "1");
    // The baseline is taken before the click, so the later wait expects exactly the one download
    // this click causes.
    int downloads = server.downloads("5");
    assertEquals(R.drawable.ic_download_1, icon(a.downloadButton));
    a.downloadButton.performClick();
    assertEquals(View.VISIBLE, a.progressLayout.getVisibility());
    assertEquals(View.GONE, a.shareLayout.getVisibility());
    // The progress layout going back to GONE marks the end of the download.
    waitFor("the download", () -> a.progressLayout.getVisibility() == View.GONE);
    assertTrue(fileOf(a).length() > 0);
    assertEquals(R.drawable.ic_download_complete, icon(a.downloadButton));
    waitFor("the download counted", () -> server.downloads("5") == downloads + 1);

    // A second click on an already downloaded video opens the file with ACTION_VIEW through the
    // app's FileProvider authority instead of downloading again.
    a.downloadButton.performClick();
    Intent view = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("video/mp4", view.getType());
    assertEquals(FileProvider.getUriForFile(a, "com.jalsaria.vflaysnackvideostatus.provider", fileOf(a)), view.getData());
  }

  @Test
  public void cancelStopsTheDownloadAndDeletesTheFile() {
    VideoViewActivity a = open("7", "1");
    // Holding the tracker keeps the download from finishing before the cancel reaches it.
    synchronized (DownloadTracker.getInstance()) {
      a.shareButton.performClick();
      a.cancelDownloadButton.performClick();
    }
    // The download thread's name carries the video id; waiting for it to end makes sure the cancel
    // has been handled before the file is checked.
    waitFor("the download thread to end", () -> Thread.getAllStackTraces().keySet().stream()
        .noneMatch(t -> t.getName().equals("download-7")));
    // Runs the UI updates the cancelled download posted to the main looper.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    assertFalse(fileOf(a).exists());
    assertEquals(R.drawable.ic_download_1, icon(a.downloadButton));
    assertEquals(View.GONE, a.progressLayout.getVisibility());
    assertEquals(View.VISIBLE, a.shareLayout.getVisibility());
  }

  @Test
  public void shareDownloadsFirstAndWhatsappWithoutTheAppSaysSo() {
    VideoViewActivity a = open("3", "1");
    a.shareButton.performClick();
    assertEquals(View.VISIBLE, a.progressLayout.getVisibility());
    // Sharing a video that is not yet downloaded first downloads it, so the chooser is started
    // only later and nextStarted waits for it.
    Intent chooser = nextStarted(a);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals(FileProvider.getUriForFile(a, "com.jalsaria.vflaysnackvideostatus.provider", fileOf(a)),
        send.getParcelableExtra(Intent.EXTRA_STREAM));

    // With activity checking on, starting an intent that no installed activity resolves fails,
    // which makes the WhatsApp share report the missing app.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    a.whatsappShareButton.performClick();
    assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void reportSendsReasonNameEmailAndText() {
    VideoViewActivity a = open("2", "1");
    a.reportButton.performClick();
    Dialog d = ShadowDialog.getLatestDialog();
    d.findViewById(R.id.rb_sexual).performClick();
    ((EditText) d.findViewById(R.id.name_edt)).setText("Viewer Name");
    ((EditText) d.findViewById(R.id.email_edt)).setText("viewer@example.com");
    ((EditText) d.findViewById(R.id.desc_edt)).setText("report from the player");
    d.findViewById(R.id.tv_submit).performClick();
    // Submitting closes the dialog at once, before the server has the report, hence the wait that
    // follows.
    assertFalse(d.isShowing());
    waitFor("the report", () -> server.reports().stream().anyMatch(r -> r.get("message").equals("report from the player")));
    Map<String, String> r = server.reports().stream().filter(x -> x.get("message").equals("report from the player")).findFirst().get();
    // Map equality means the report carries exactly these five fields and no others.
    assertEquals(Map.of("reason", "Sexual content", "name", "Viewer Name", "video_id", "2",
        "message", "report from the player", "email", "viewer@example.com"), r);
  }

  @Test
  public void avatarOpensTheUploadersProfile() {
    VideoViewActivity a = open("6", "1");
    a.profileImage.performClick();
    Intent profile = nextStarted(a);
    assertEquals(VFlayProfileActivity.class.getName(), profile.getComponent().getClassName());
    // The uploader's id and the screen's ori_type are passed on to the profile screen.
    assertEquals("1", profile.getStringExtra("user_type"));
    assertEquals("2", profile.getStringExtra("user_id"));
    assertEquals("1", profile.getStringExtra("ori_type"));
  }

  @Test
  public void originTwoForwardsToTheDetailScreenAndFinishes() {
    // With ori_type "2" the screen does not stay: it starts the detail screen with the same video
    // and finishes itself.
    VideoViewActivity a = open("4", "2");
    Intent desc = nextStarted(a);
    assertEquals(VideoDescActivity.class.getName(), desc.getComponent().getClassName());
    assertEquals("4", ((VideoItem) desc.getSerializableExtra("data")).id);
    assertEquals("2", desc.getStringExtra("ori_type"));
    assertTrue(a.isFinishing());
  }
}
