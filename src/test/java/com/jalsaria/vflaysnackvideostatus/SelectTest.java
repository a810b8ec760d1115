/*
 * Checks the select screen's entries and its two native ad banners. setUp builds the activity
 * fully, the entry test reads each started intent with AppTestSupport.nextStarted, and the banner
 * test polls until both ad layouts exist.
 */
package com.jalsaria.vflaysnackvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectTest {
  private VFlaySelectActivity select;

  @Before
  public void setUp() {
    select = Robolectric.setupActivity(VFlaySelectActivity.class);
  }

  @Test
  public void videosAndStartOpenMainAndDownloadsOpensTheDownloadedList() {
    select.findViewById(R.id.vfolau).performClick();
    assertEquals(VFlayMainActivity.class.getName(), AppTestSupport.nextStarted(select).getComponent().getClassName());

    select.findViewById(R.id.download).performClick();
    Intent downloads = AppTestSupport.nextStarted(select);
    assertEquals(VFlayDownloadedListActivity.class.getName(), downloads.getComponent().getClassName());
    // The downloads entry passes from "1", type "1" and an empty ori_type.
    assertEquals("1", downloads.getStringExtra("from"));
    assertEquals("1", downloads.getStringExtra("type"));
    assertEquals("", downloads.getStringExtra("ori_type"));

    // This button is found by its text rather than by an id.
    findButton("Start").performClick();
    assertEquals(VFlayMainActivity.class.getName(), AppTestSupport.nextStarted(select).getComponent().getClassName());
  }

  @Test
  public void bothBannersAreFilledIntoTheirOwnContainers() {
    // Banners are filled later, so the test polls until both layouts are set.
    AppTestSupport.waitFor("both banners", () -> select.headerLayout != null && select.footerLayout != null);
    // Each banner must sit in its own container: the header in the top one and the footer in the
    // bottom one.
    assertSame(select.topNativeAdLayout, select.headerLayout.getParent());
    assertSame(select.bottomNativeAdLayout, select.footerLayout.getParent());
    assertEquals(R.id.native_ad_container_top, select.topNativeAdLayout.getId());
    assertEquals(R.id.native_ad_container_bottom, select.bottomNativeAdLayout.getId());
    // The footer holds exactly one ad-choices view, and the header has a title view.
    assertEquals(1, ((ViewGroup) select.footerLayout.findViewById(R.id.ad_choices_container)).getChildCount());
    assertNotNull(select.headerLayout.findViewById(R.id.native_ad_title));
  }

  /**
   * findViewsWithText matches text case-insensitively and by containment, so the first Button
   * among the matches is used and other views are skipped. If nothing matches, the test fails with
   * the text named.
   */
  private Button findButton(String text) {
    ArrayList<View> found = new ArrayList<>();
    select.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    for (View v : found) {
      if (v instanceof Button) {
        return (Button) v;
      }
    }
    throw new AssertionError("no button " + text);
  }
}
