package app.lib.services.common.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import g.e.a.c.b.m.b;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

  @Test
  public void fileNameTakesUrlExtensionStaysInFolderAndPathsAgree() throws Exception {
    assertEquals("Rain.mp4", FileUtils.buildFileName("http://h.example/v.d/abc.mp4", "Rain"));
    assertEquals("Rain", FileUtils.buildFileName("http://h.example/v.d/abc", "Rain"));
    assertEquals("Rain.mp4", b.B("http://h.example/v/abc.mp4", "Rain"));
    assertEquals("x.mp4", b.B("http://h.example/v/abc.mp4", "../../x"));

    File folder = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus");
    assertEquals(new File(folder, "Rain.mp4").getPath(), b.z("Rain.mp4"));
    assertEquals(FileUtils.resolvePath("Rain.mp4"), b.z("Rain.mp4"));
    assertEquals(new File(folder, "x.mp4").getPath(), b.z("../../x.mp4"));

    String url = "http://h.example/v/clip.mp4";
    assertFalse(b.j("Song.mp4"));
    assertFalse(b.k(url, "Song"));
    folder.mkdirs();
    assertTrue(new File(folder, "Song.mp4").createNewFile());
    assertTrue(b.j("Song.mp4"));
    assertTrue(b.k(url, "Song"));
    assertFalse(b.k("http://h.example/v/clip.webm", "Song"));
  }
}
