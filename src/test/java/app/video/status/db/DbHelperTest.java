/*
 * Checks the favourites toggle and the download table in the app database. Toggling goes through
 * VideoUtils and is read back through a separate DbHelper, so both must share the same storage.
 * Saving a second video with id 1 updates that row's name instead of adding a row, and the list
 * then holds ids 1 then 2.
 */
package app.video.status.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.video.model.VideoItem;

import com.jalsaria.vflaysnackvideostatus.VFlayCategoryListActivity;

import app.video.utils.VideoUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

  private static VideoItem video(String id, String name) {
    VideoItem v = new VideoItem();
    v.id = id;
    v.name = name;
    return v;
  }

  @Test
  public void favouriteToggleFlipsAndDownloadsKeepOneRowPerId() {
    Activity activity = Robolectric.setupActivity(VFlayCategoryListActivity.class);
    DbHelper db = new DbHelper(activity);
    VideoItem rain = video("1", "Rain");
    assertFalse(db.isFavourite("1"));
    VideoUtils.toggleFavourite(rain, activity);
    assertTrue(db.isFavourite("1"));
    assertFalse(db.isFavourite("2"));
    VideoUtils.toggleFavourite(rain, activity);
    assertFalse(db.isFavourite("1"));

    db.saveDownload(rain);
    db.saveDownload(video("2", "Song"));
    // This has the same id as Rain, so the count stays at two rows and the name becomes "Rain
    // again".
    db.saveDownload(video("1", "Rain again"));
    List<VideoItem> downloads = db.getDownloads();
    assertEquals(2, downloads.size());
    assertEquals("1", downloads.get(0).id);
    assertEquals("Rain again", downloads.get(0).name);
    assertEquals("2", downloads.get(1).id);
  }
}
