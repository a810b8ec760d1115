/*
 * Checks the two entry screens: the splash hands over to home after a fixed delay, and each home
 * entry opens its screen with the expected extras. Main-looper time is advanced by hand, so the
 * splash's delayed step runs only when the test idles the looper.
 */
package com.jalsaria.vflaysnackvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void splashOpensHomeAfterThreeSecondsAndFinishes() {
    VFlaySplashScreen splash = Robolectric.setupActivity(VFlaySplashScreen.class);
    // At 2.9 seconds nothing has started yet.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
    assertEquals(null, shadowOf(splash).getNextStartedActivity());
    // Another 200 ms makes 3.1 seconds in total, past the three-second mark, so home starts and
    // the splash finishes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(VFlayHomeActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void homeEntriesOpenTheirScreensWithTheirExtras() {
    VFlayHomeActivity home = Robolectric.setupActivity(VFlayHomeActivity.class);
    ((EditText) home.findViewById(R.id.search_edt)).setText(" rain ");
    home.findViewById(R.id.btn_search).performClick();
    Intent search = shadowOf(home).getNextStartedActivity();
    assertEquals(VFlaySearchViewActivity.class.getName(), search.getComponent().getClassName());
    assertEquals("rain", search.getStringExtra("searchtext"));

    home.findViewById(R.id.btn_select).performClick();
    assertEquals(VFlaySelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

    home.findViewById(R.id.btn_profile).performClick();
    Intent profile = shadowOf(home).getNextStartedActivity();
    assertEquals(VFlayProfileActivity.class.getName(), profile.getComponent().getClassName());
    // The profile entry passes user_type "2", the value the profile tests use for the logged-in
    // user's own page.
    assertEquals("2", profile.getStringExtra("user_type"));

    home.findViewById(R.id.btn_categories).performClick();
    assertEquals(VFlayCategoryListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }
}
