/*
 * Checks the profile screen in two modes: user_type "2" shows the logged-in user's own profile
 * from stored preferences, and user_type "1" shows another user from the intent extras. setUp
 * stores a login through ImagePicker before any screen opens, and screen builds and fully sets up
 * the activity with the given extras. Status lists load in pages from the stub server, so tests
 * poll ids with waitFor. The Picasso thread helpers check that a screen's own image loader shuts
 * down with it.
 */
package com.jalsaria.vflaysnackvideostatus;

import static com.jalsaria.vflaysnackvideostatus.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.video.data.ImagePicker;

import com.squareup.picasso.Picasso;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import videostatus.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VFlayProfileActivityTest {
  private StubServer server;
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    server = VideoFixtures.setUp();
    // Stores a login before any screen opens; the own-profile tests expect the name given here.
    new ImagePicker(RuntimeEnvironment.getApplication()).setLogin("2", "Ravi Kumar", "1", "");
    // The same preferences file the screen writes, read back to check logout and name edits.
    prefs = RuntimeEnvironment.getApplication().getSharedPreferences("videostatus", 0);
  }

  private static ActivityController<VFlayProfileActivity> screen(Intent extras) {
    // Extras are copied onto an explicit intent for the profile screen.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), VFlayProfileActivity.class).putExtras(extras);
    return Robolectric.buildActivity(VFlayProfileActivity.class, intent).setup();
  }

  private static VFlayProfileActivity open(Intent extras) {
    return screen(extras).get();
  }

  private static List<String> ids(VFlayProfileActivity a) {
    return a.statusItems.stream().map(v -> v.id).collect(Collectors.toList());
  }

  private static String name(VFlayProfileActivity a) {
    return ((TextView) a.findViewById(R.id.tv_name)).getText().toString();
  }

  @Test
  public void ownProfileLoadsPagesOfStatusesAndLogsOut() {
    VFlayProfileActivity a = open(new Intent().putExtra("user_type", "2"));
    assertEquals("Ravi Kumar", name(a));
    // The own profile uses a single column.
    assertEquals(1, a.gridManager.getSpanCount());
    // page 1 is 9,8,6,4; page 2 (3) follows it
    waitFor("the second page", () -> ids(a).contains("3"));
    assertEquals(List.of("9", "8", "6", "4", "3"), ids(a));
    assertEquals("Cozy Rain Window", ((TextView) a.recyclerView.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

    // Logout clears the whole preferences file, opens main and finishes the screen.
    shadowOf(a).clickMenuItem(R.id.logout);
    assertTrue(prefs.getAll().isEmpty());
    assertEquals(VFlayMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertTrue(a.isFinishing());
  }

  private static Set<Thread> picassoThreads() {
    // Collects every live thread named Picasso-Dispatcher or Picasso-Stats, whichever Picasso
    // instance started it.
    return Thread.getAllStackTraces().keySet().stream()
        .filter(t -> t.getName().equals("Picasso-Dispatcher") || t.getName().equals("Picasso-Stats")).collect(Collectors.toSet());
  }

  @Test
  public void otherUsersProfileShowsThemAndTheirStatusesInTwoColumns() {
    // Starting the shared Picasso instance first puts its threads into before, so after the
    // subtraction own holds only threads the screen started.
    Picasso.with(RuntimeEnvironment.getApplication());
    Set<Thread> before = picassoThreads();
    ActivityController<VFlayProfileActivity> screen = screen(new Intent().putExtra("user_type", "1").putExtra("user_id", "1")
        .putExtra("image", server.baseUrl() + "media/user1.png").putExtra("name", "Asha Verma").putExtra("ori_type", "1"));
    VFlayProfileActivity a = screen.get();
    assertEquals("Asha Verma", name(a));
    // Another user's profile hides the edit button.
    assertEquals(View.GONE, a.editProfileButton.getVisibility());
    waitFor("the statuses", () -> a.statusItems.size() == 3);
    // After another half second on the main looper, the list still holds only the three statuses
    // and currentPage is still 1.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals(List.of("7", "2", "1"), ids(a));
    assertEquals(1, a.currentPage);

    GridLayoutManager.SpanSizeLookup spans = a.gridManager.getSpanSizeLookup();
    assertEquals(2, a.gridManager.getSpanCount());
    for (int p = 0; p < 22; p++) {
      // Ad rows at 6, 13 and 20 span both columns; every other position takes one.
      assertEquals("span at " + p, p == 6 || p == 13 || p == 20 ? 2 : 1, spans.getSpanSize(p));
    }

    // the screen's own image loader stops its threads when the screen goes
    Set<Thread> own = picassoThreads();
    own.removeAll(before);
    assertFalse(own.isEmpty());
    // Destroying the screen must end its image loader's threads; they stop on their own threads,
    // so the check polls.
    screen.pause().stop().destroy();
    waitFor("the image loader's threads to end", () -> own.stream().noneMatch(Thread::isAlive));
  }

  @Test
  public void editNameNeedsANameThenStoresAndShowsIt() {
    VFlayProfileActivity a = open(new Intent().putExtra("user_type", "2"));
    a.editProfileButton.performClick();
    // The looper is idled so the edit dialog is showing before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    EditText input = d.findViewById(R.id.new_folder_edt);
    assertEquals("Ravi Kumar", input.getText().toString());
    // A name of spaces only counts as empty: the positive button keeps the dialog open and sets an
    // error on the field.
    input.setText("  ");
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    assertTrue(d.isShowing());
    assertNotNull(input.getError());

    input.setText("Ravi K");
    // A real name closes the dialog, is saved under "name" and replaces the shown name.
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(d.isShowing());
    assertEquals("Ravi K", prefs.getString("name", ""));
    assertEquals("Ravi K", name(a));
  }
}
