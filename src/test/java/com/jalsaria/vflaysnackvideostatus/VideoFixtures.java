/*
 * Shared setup and seed data for the video screen tests. setUp resets state between tests and
 * returns the stub server, video builds a VideoItem from the server's seed file with media URLs
 * under that server, intent wraps a video for a screen, and icon reads which drawable resource an
 * ImageView shows.
 */
package com.jalsaria.vflaysnackvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.video.model.VideoItem;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import videostatus.StubServer;

/** Seed videos as the screens get them, and the resource an icon was made from. */
final class VideoFixtures {
  private VideoFixtures() {}

  /** The server, no interstitial, storage granted, and FileProvider roots of this test's storage. */
  static StubServer setUp() {
    // The interstitial flags are static and outlive a test, so all three are reset.
    FB_Google_Intertitial.adLoaded = FB_Google_Intertitial.adShown = FB_Google_Intertitial.adClosed = false;
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    return AppTestSupport.server();
  }

  static VideoItem video(StubServer server, String id) {
    try {
      // Read relative to the working directory, one tab-separated line per video with the id
      // first; field 3 is not used.
      for (String line : Files.readAllLines(Paths.get("stubs/server/seed.tsv"))) {
        String[] f = line.split("\t");
        if (f[0].equals(id)) {
          VideoItem v = new VideoItem();
          v.id = id;
          v.name = f[1];
          v.tag = f[2];
          v.userId = f[4];
          v.userName = f[5];
          // Fields 6 to 8 are file names placed under the server's media path.
          v.userImage = server.baseUrl() + "media/" + f[6];
          v.imageUrl = server.baseUrl() + "media/" + f[7];
          v.videoUrl = server.baseUrl() + "media/" + f[8];
          v.views = f[9];
          return v;
        }
      }
    } catch (Exception e) {
      // Read failures and lines with too few fields both surface as IllegalStateException.
      throw new IllegalStateException(e);
    }
    // An id missing from the seed fails with the id as the message.
    throw new IllegalArgumentException(id);
  }

  static Intent intent(Class<?> screen, VideoItem video, String oriType) {
    return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", video).putExtra("ori_type", oriType);
  }

  static int icon(ImageView view) {
    // Robolectric records the resource id a drawable was created from, which the tests compare
    // with R.drawable values.
    return shadowOf(view.getDrawable()).getCreatedFromResId();
  }
}
