/*
 * Drives the main screen under Robolectric against the stub server. setUp builds a fresh main
 * activity for each test, and each test then checks one flow: tab pages and the toggle, the upload
 * button's login detour, token upload on the registration broadcast, and the update offer from a
 * newer server. Server answers arrive off the test thread, so checks poll with waitFor instead of
 * asserting at once. The prefs helper writes the same "videostatus" preferences file the activity
 * reads, and firstTitles and tint read the pager's fragments and the tab icons directly.
 */
package com.jalsaria.vflaysnackvideostatus;

import static com.jalsaria.vflaysnackvideostatus.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.data.ApiClient;
import app.video.pager.TabFragment;

import com.google.android.material.tabs.TabLayout;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import videostatus.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainScreenTest {
  private StubServer server;
  private VFlayMainActivity main;

  @Before
  public void setUp() {
    server = AppTestSupport.server();
    main = Robolectric.buildActivity(VFlayMainActivity.class).setup().get();
  }

  /**
   * commit writes synchronously, so the value can be read as soon as this returns, before the next
   * click or broadcast.
   */
  private static void prefs(String key, String value) {
    RuntimeEnvironment.getApplication().getSharedPreferences("videostatus", Context.MODE_PRIVATE)
        .edit().putString(key, value).commit();
  }

  /**
   * Finds the tab page whose oriType matches, takes the titles of its laid-out rows and keeps the
   * first four as a set, so their order is ignored. With fewer than four rows it takes them all,
   * and with no matching page yet it returns an empty set, which keeps waitFor polling.
   */
  private Set<String> firstTitles(String oriType) {
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f instanceof TabFragment && ((TabFragment) f).oriType.equals(oriType)) {
        RecyclerView list = f.getView().findViewById(R.id.tab_recycler_view);
        List<String> titles = SearchTest.titles(list);
        return new HashSet<>(titles.subList(0, Math.min(4, titles.size())));
      }
    }
    return Set.of();
  }

  private int tint(int tab) {
    ImageView icon = main.tabLayout.getTabAt(tab).getCustomView().findViewById(R.id.tab_icon);
    // The tint is read by reflection from the private mTint field of the icon drawable's constant
    // state; getDefaultColor gives the color for the default state.
    return ((ColorStateList) ReflectionHelpers.getField(icon.getDrawable().getConstantState(), "mTint")).getDefaultColor();
  }

  @Test
  public void appUpdateAnswerFillsTabsWithPortraitAndLandscapePagesAndToggleMovesPager() {
    TabLayout tabs = main.findViewById(R.id.tab_layout_main);
    // Tabs appear only after the app-update answer comes back, so the test waits for both of them.
    waitFor("tabs", () -> tabs.getTabCount() == 2);
    assertEquals("Portrait", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
    assertEquals("Landscape", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
    Set<String> portrait = Set.of("Cozy Rain Window", "Happy Birthday Wishes", "Friendship Forever", "Rain Dance Party");
    Set<String> landscape = Set.of("Monsoon Love Song", "City Lights at Night", "Good Morning Quotes", "Sunset Guitar Solo");
    // oriType "1" is the portrait page and "2" the landscape one.
    waitFor("pages", () -> firstTitles("1").equals(portrait) && firstTitles("2").equals(landscape));
    ListScreensTest.assertBannerFilled(main);

    int orchid = main.getResources().getColor(R.color.darkOrchid);
    int primaryDark = main.getResources().getColor(R.color.colorPrimaryDark);
    // Each click of changetab flips the pager, from 0 to 1 here and back to 0 below; the selected
    // tab's icon turns darkOrchid and the other goes back to colorPrimaryDark.
    main.findViewById(R.id.changetab).performClick();
    waitFor("page 1", () -> main.viewPager.getCurrentItem() == 1);
    assertEquals(1, tabs.getSelectedTabPosition());
    assertEquals(orchid, tint(1));
    assertEquals(primaryDark, tint(0));
    main.findViewById(R.id.changetab).performClick();
    waitFor("page 0", () -> main.viewPager.getCurrentItem() == 0);
    assertEquals(orchid, tint(0));

    // Selecting a tab directly moves the pager and recolors the icons the same way.
    tabs.getTabAt(1).select();
    waitFor("page 1 by tab", () -> main.viewPager.getCurrentItem() == 1);
    assertEquals(orchid, tint(1));
  }

  @Test
  public void uploadWhenLoggedOutGoesThroughLoginThenOpensUpload() {
    main.findViewById(R.id.fab_upload).performClick();
    // With no u_id stored, the click starts login for a result with request code 101 instead of
    // opening upload.
    IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(VFlayLoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
    assertEquals(101, toLogin.requestCode);

    VFlayLoginActivity login = Robolectric.buildActivity(VFlayLoginActivity.class, toLogin.intent).setup().get();
    ((EditText) login.findViewById(R.id.mobile_edt)).setText("9000000001");
    ((EditText) login.findViewById(R.id.password_edt)).setText("secret1");
    login.findViewById(R.id.btn_login).performClick();
    // Login talks to the stub server, so the test waits until the screen finishes; the stored
    // fields come from the server's answer for that account.
    waitFor("login", login::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    assertEquals("1", main.prefs.getValue("u_id"));
    assertEquals("Asha Verma", main.prefs.getValue("name"));
    assertEquals("3", main.prefs.getValue("login_type"));
    assertTrue(main.prefs.getValue("profile_image").startsWith(server.baseUrl() + "media/"));

    // The login result is delivered to main by hand with no data intent, and main then opens the
    // upload screen.
    shadowOf(main).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
    assertEquals(UploadVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void uploadButtonRules() {
    // A cancelled result for request 101 starts nothing.
    main.onActivityResult(101, Activity.RESULT_CANCELED, null);
    assertNull(shadowOf(main).getNextStartedActivity());

    // With a u_id stored, the click skips login and goes straight to upload.
    prefs("u_id", "2");
    main.findViewById(R.id.fab_upload).performClick();
    assertEquals(UploadVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void registrationCompleteSendsTheStoredTokenToTheServer() {
    prefs("regId", "token-main-5");
    // The receiver reads regId from preferences, so the value must be stored before the broadcast.
    LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("registrationComplete"));
    waitFor("token", () -> server.tokens().stream().anyMatch(t -> t.get("reg_id").equals("token-main-5")));
  }

  @Test
  public void aNewerServerVersionIsOfferedAndTheTabsStillFollow() throws Exception {
    // A second stub server in its own temporary directory, whose version answer is newer, so the
    // activity shows the update dialog.
    StubServer newer = StubServer.start(0, Files.createTempDirectory("newer"), 4, "1.10");
    try {
      // Pointing the app at the new server takes two steps before the activity is built: setting
      // the base-URL property and nulling ApiClient.retrofit.
      System.setProperty("videostatus.base_url", newer.baseUrl());
      ApiClient.retrofit = null;
      VFlayMainActivity offered = Robolectric.buildActivity(VFlayMainActivity.class).setup().get();
      waitFor("tabs", () -> offered.tabLayout.getTabCount() == 2);
      // The dialog is showing while the tabs still fill to two.
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertTrue(dialog.isShowing());
      assertEquals("Update available", shadowOf(dialog).getTitle().toString());
    } finally {
      // Stops the extra server and then makes the same AppTestSupport.server() call that setUp
      // makes.
      newer.stop();
      AppTestSupport.server();
    }
  }
}
