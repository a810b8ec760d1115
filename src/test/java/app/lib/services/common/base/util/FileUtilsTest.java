/*
 * Checks how download file names are built from a URL and a title, how they resolve inside
 * Video/VideoStatus in external storage, and how both downloaded checks find a file there.
 */
package app.lib.services.common.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.video.utils.VideoUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

  @Test
  public void fileNameTakesUrlExtensionStaysInFolderAndPathsAgree() throws Exception {
    assertEquals("Rain.mp4", FileUtils.buildFileName("http://h.example/v.d/abc.mp4", "Rain"));
    // When the URL has no extension, the title is used as it stands.
    assertEquals("Rain", FileUtils.buildFileName("http://h.example/v.d/abc", "Rain"));
    // Path parts in the title are dropped and only the last name is kept, so "../../x" becomes
    // "x.mp4" and the file stays inside the folder.
    assertEquals("x.mp4", FileUtils.buildFileName("http://h.example/v/abc.mp4", "../../x"));

    File folder = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus");
    assertEquals(new File(folder, "Rain.mp4").getPath(), FileUtils.resolvePath("Rain.mp4"));
    // resolvePath also drops path parts, so both paths end directly inside the folder.
    assertEquals(new File(folder, "x.mp4").getPath(), FileUtils.resolvePath("../../x.mp4"));

    String url = "http://h.example/v/clip.mp4";
    assertFalse(VideoUtils.isFileDownloaded("Song.mp4"));
    assertFalse(VideoUtils.isDownloaded(url, "Song"));
    folder.mkdirs();
    assertTrue(new File(folder, "Song.mp4").createNewFile());
    assertTrue(VideoUtils.isFileDownloaded("Song.mp4"));
    assertTrue(VideoUtils.isDownloaded(url, "Song"));
    // isDownloaded builds its name the same way from URL and title, so a .webm URL looks for
    // Song.webm and misses Song.mp4.
    assertFalse(VideoUtils.isDownloaded("http://h.example/v/clip.webm", "Song"));
  }
}
