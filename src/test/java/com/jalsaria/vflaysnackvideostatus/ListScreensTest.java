/*
 * Checks that the downloaded-videos and category screens fill their native banner, and that the
 * downloaded list shows what DbHelper saved. assertBannerFilled waits until the banner container
 * holds exactly one child, then checks that the child has a title view and a call-to-action view.
 */
package com.jalsaria.vflaysnackvideostatus;

import static com.jalsaria.vflaysnackvideostatus.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.video.model.VideoItem;
import app.video.status.db.DbHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

  static void assertBannerFilled(Activity activity) {
    ViewGroup banner = activity.findViewById(R.id.native_ad_containerbanner);
    waitFor("banner", () -> banner.getChildCount() == 1);
    assertNotNull(banner.getChildAt(0).findViewById(R.id.native_ad_title));
    assertNotNull(banner.getChildAt(0).findViewById(R.id.native_ad_call_to_action));
  }

  @Test
  public void downloadedListShowsSavedVideosAndFillsItsBanner() {
    // With no saved download the list has no rows, yet the banner still fills.
    VFlayDownloadedListActivity empty = Robolectric.setupActivity(VFlayDownloadedListActivity.class);
    RecyclerView emptyList = empty.findViewById(R.id.downloaded_recycler_view);
    assertBannerFilled(empty);
    assertEquals(0, emptyList.getChildCount());

    VideoItem video = new VideoItem();
    video.id = "7";
    video.name = "Rainbow Over Hills";
    // Saved through a separate DbHelper before the second screen is built, so the screen finds it
    // in the database.
    new DbHelper(RuntimeEnvironment.getApplication()).saveDownload(video);
    VFlayDownloadedListActivity downloads = Robolectric.setupActivity(VFlayDownloadedListActivity.class);
    RecyclerView list = downloads.findViewById(R.id.downloaded_recycler_view);
    // Rows arrive asynchronously, so the looper runs until at least one is laid out; titles are
    // read with SearchTest's helper.
    waitFor("rows", () -> list.getChildCount() > 0);
    assertEquals(List.of("Rainbow Over Hills"), SearchTest.titles(list));
    assertBannerFilled(downloads);
  }

  @Test
  public void categoryListFillsItsBanner() {
    assertBannerFilled(Robolectric.setupActivity(VFlayCategoryListActivity.class));
  }
}
