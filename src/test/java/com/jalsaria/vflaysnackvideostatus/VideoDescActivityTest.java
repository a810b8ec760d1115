/*
 * Checks the video details screen against the stub server: what it shows and counts, where its
 * buttons lead, the share and report flows, and how the download icon follows the video file on
 * disk. open builds the screen for one seeded video after deleting that video's local file, so
 * every test starts with the video not downloaded. fileOf and uriOf derive a local path and a
 * FileProvider uri, and the checks compare the started intents against them.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.lib.services.common.base.util.FileUtils;
import app.video.model.VideoItem;
import app.video.status.db.DbHelper;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
public class VideoDescActivityTest {
  private StubServer server;

  @Before
  public void setUp() {
    server = VideoFixtures.setUp();
  }

  private VideoDescActivity open(String id) {
    VideoItem video = VideoFixtures.video(server, id);
    // Removes any copy left by an earlier test, so the download state starts absent.
    fileOf(video).delete();
    return Robolectric.buildActivity(VideoDescActivity.class, VideoFixtures.intent(VideoDescActivity.class, video, "2")).setup().get();
  }

  private static File fileOf(VideoItem v) {
    // The local file name is built from the video URL and the name, then resolved to a full path.
    return new File(FileUtils.resolvePath(FileUtils.buildFileName(v.videoUrl, v.name)));
  }

  private static Uri uriOf(VideoDescActivity a) {
    // Uses the app's provider authority, which the share and open intents are checked against.
    return FileProvider.getUriForFile(a, "com.jalsaria.vflaysnackvideostatus.provider", fileOf(a.video));
  }

  @Test
  public void showsTheVideoCountsTheViewAndRelatedVideosOpenTheirDetails() {
    // The view count before opening; the screen must add exactly one.
    int views = server.views("8");
    VideoDescActivity a = open("8");
    assertEquals("Good Morning Quotes", ((TextView) a.findViewById(R.id.txtVideoTitleDetails)).getText().toString());
    assertEquals("Ravi Kumar", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
    // The player is given the video URL itself.
    assertEquals(Uri.parse(a.video.videoUrl), a.videoView.getVideoUri());
    waitFor("the view counted", () -> server.views("8") == views + 1);
    // Waits for at least two related rows, so child 1 exists.
    waitFor("related videos", () -> a.relatedRecycler.getChildCount() > 1);
    // Related videos come in the server's order and can include the open video, here id 8.
    assertEquals(List.of("4", "10", "8", "5"), a.relatedVideos.stream().map(v -> v.id).collect(Collectors.toList()));
    assertEquals("City Lights at Night",
        ((TextView) a.relatedRecycler.getChildAt(1).findViewById(R.id.txtVideoTitle)).getText().toString());

    // A related row opens another details screen for that video.
    a.relatedRecycler.getChildAt(1).performClick();
    Intent next = nextStarted(a);
    assertEquals(VideoDescActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("10", ((VideoItem) next.getSerializableExtra("data")).id);
  }

  @Test
  public void playOpensThePlayerAndTheAvatarTheProfile() {
    VideoDescActivity a = open("1");
    a.playIcon.performClick();
    Intent player = nextStarted(a);
    assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
    assertEquals("1", ((VideoItem) player.getSerializableExtra("data")).id);

    a.userImage.performClick();
    Intent profile = nextStarted(a);
    assertEquals(VFlayProfileActivity.class.getName(), profile.getComponent().getClassName());
    assertEquals("1", profile.getStringExtra("user_type"));
    assertEquals("1", profile.getStringExtra("user_id"));
  }

  @Test
  public void shareButtonsDownloadFirstThenShareToTheirApps() {
    VideoDescActivity a = open("6");
    // Each share button records shareType and then sends ACTION_SEND to its target app's package,
    // with the local file's content uri as the stream.
    a.facebookShareImage.performClick();
    assertEquals("facebook", a.shareType);
    Intent facebook = nextStarted(a);
    assertEquals("com.facebook.katana", facebook.getPackage());
    assertEquals(Intent.ACTION_SEND, facebook.getAction());
    assertEquals(uriOf(a), facebook.getParcelableExtra(Intent.EXTRA_STREAM));

    a.instagramShareImage.performClick();
    assertEquals("com.instagram.android", shadowOf(a).getNextStartedActivity().getPackage());
    a.whatsappShareImage.performClick();
    assertEquals("com.whatsapp", shadowOf(a).getNextStartedActivity().getPackage());
    // The plain share button wraps the send intent in a chooser, so the stream is checked on the
    // inner intent.
    a.shareImage.performClick();
    Intent chooser = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals(uriOf(a), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

    // From here Robolectric starts only activities that resolve to something installed; the share
    // target does not, so starting it fails and the screen shows a toast instead.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    a.instagramShareImage.performClick();
    assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void reportSendsReasonNameEmailAndText() {
    VideoDescActivity a = open("10");
    a.reportImage.performClick();
    Dialog d = ShadowDialog.getLatestDialog();
    d.findViewById(R.id.rb_copy).performClick();
    ((EditText) d.findViewById(R.id.name_edt)).setText("Desc Name");
    ((EditText) d.findViewById(R.id.email_edt)).setText("desc@example.com");
    ((EditText) d.findViewById(R.id.desc_edt)).setText("report from the details");
    d.findViewById(R.id.tv_submit).performClick();
    // Submit closes the dialog at once, but the report reaches the server later, so the test polls
    // for it.
    assertFalse(d.isShowing());
    waitFor("the report", () -> server.reports().stream().anyMatch(r -> r.get("message").equals("report from the details")));
    Map<String, String> r = server.reports().stream().filter(x -> x.get("message").equals("report from the details")).findFirst().get();
    // Map equality also rejects extra keys, so the stored report must have exactly these five
    // fields.
    assertEquals(Map.of("reason", "Copyright", "name", "Desc Name", "video_id", "10",
        "message", "report from the details", "email", "desc@example.com"), r);
  }

  @Test
  public void downloadIconFollowsTheFileAndADownloadedVideoIsSavedAndOpens() throws Exception {
    VideoDescActivity a = open("2");
    // With no local file, the details screen shows the plain download icon and the downloads table
    // is empty.
    assertEquals(R.drawable.ic_download_1, icon(a.downloadButton));
    assertTrue(new DbHelper(a).getDownloads().isEmpty());

    fileOf(a.video).getParentFile().mkdirs();
    // An empty file at the expected path is enough for the screens to treat the video as
    // downloaded.
    assertTrue(fileOf(a.video).createNewFile());
    Intent intent = VideoFixtures.intent(VideoViewActivity.class, a.video, "1");
    VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
    // Both screens, opened over the file, show the complete icon.
    assertEquals(R.drawable.ic_download_complete, icon(player.downloadButton));
    VideoDescActivity again = Robolectric.buildActivity(VideoDescActivity.class, a.getIntent()).setup().get();
    assertEquals(R.drawable.ic_download_complete, icon(again.downloadButton));
    // After both screens have opened over the file, the downloads table holds only id 2.
    assertEquals(List.of("2"), new DbHelper(a).getDownloads().stream().map(v -> v.id).collect(Collectors.toList()));

    // Once the video is downloaded, the button opens the file with ACTION_VIEW, type video/mp4 and
    // the provider uri instead of downloading again.
    again.downloadButton.performClick();
    Intent view = shadowOf(again).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("video/mp4", view.getType());
    assertEquals(uriOf(again), view.getData());
  }
}
