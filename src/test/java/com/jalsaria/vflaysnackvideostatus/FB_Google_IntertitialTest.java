/*
 * Resets the three static ad flags, requests an interstitial on a category screen and idles the
 * main looper; with no ad filled, each flag must still be false.
 */
package com.jalsaria.vflaysnackvideostatus;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FB_Google_IntertitialTest {

  @Test
  public void noFillLeavesAllFlagsFalse() {
    // The flags are static and outlive a single test, so they are reset first.
    FB_Google_Intertitial.adLoaded = FB_Google_Intertitial.adShown = FB_Google_Intertitial.adClosed = false;
    FB_Google_Intertitial.showAd(Robolectric.setupActivity(VFlayCategoryListActivity.class));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(FB_Google_Intertitial.adLoaded);
    assertFalse(FB_Google_Intertitial.adShown);
    assertFalse(FB_Google_Intertitial.adClosed);
  }
}
