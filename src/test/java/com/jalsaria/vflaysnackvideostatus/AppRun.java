/*
 * Walks the app from the launcher activity through each screen it starts. For each screen it
 * prints the class name, visible text, field hints and list sizes. Each screen gets three seconds
 * of main looper time plus short real sleeps, so background work and timers can post results
 * before the view tree is printed. Taps are view id names, looked up as resources, clicked, and
 * followed to the activity started next.
 */
package com.jalsaria.vflaysnackvideostatus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start as it runs here (README): the manifest's launcher activity, then each screen it
 * opens, printing which screen was reached and what it shows. tools/start.sh passes the server's
 * base URL (videostatus.base_url) and optional taps (start.taps, view id names, comma separated);
 * without them, as in the test suite, it starts the server replacement itself and stops at Home.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

  @Test
  public void launcherReachesHome() {
    // When a base URL is given the run uses that server; otherwise the stub server is started, and
    // it sets the property itself.
    if (System.getProperty("videostatus.base_url") == null) {
      AppTestSupport.server();
    }
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
    // Only the first activity that answers the launcher intent is used.
    Activity screen = open(new Intent(launch).setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name));
    // The screen that the launcher starts must be Home.
    screen = open(Shadows.shadowOf(screen).getNextStartedActivity());
    assertEquals(VFlayHomeActivity.class, screen.getClass());
    for (String tap : System.getProperty("start.taps", "").split(",")) {
      // An unset property splits into a single empty string, so this skip also covers the no-taps
      // case, along with stray commas.
      if (tap.trim().isEmpty()) {
        continue;
      }
      // A name with no matching id resource gives 0.
      int id = screen.getResources().getIdentifier(tap.trim(), "id", screen.getPackageName());
      System.out.println("| tap: " + tap.trim());
      screen.findViewById(id).performClick();
      // nextStarted idles the main looper while it waits, so screens that start the next one from
      // a timer are still followed.
      screen = open(AppTestSupport.nextStarted(screen));
    }
  }

  private static Activity open(Intent intent) {
    Activity activity = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
    // Thirty rounds of 100 ms looper time and a 20 ms real sleep give three seconds of simulated
    // time and about 0.6 seconds of wall time.
    for (int i = 0; i < 30; i++) {
      ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
      sleep();
    }
    System.out.println("| screen reached: " + activity.getClass().getSimpleName());
    print(activity.getWindow().getDecorView(), "|   ");
    return activity;
  }

  @SuppressWarnings("unchecked")
  private static Class<? extends Activity> intentClass(Intent intent) {
    try {
      return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void print(View view, String indent) {
    // Hidden and gone views are skipped together with all their children.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // A TextView with text prints as "button" when clickable, otherwise as "text"; an empty one
    // with a hint prints as a field; one with neither prints nothing.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      String kind = view.isClickable() ? "button" : "text";
      System.out.println(indent + kind + ": " + ((TextView) view).getText());
    } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
      System.out.println(indent + "field: " + ((TextView) view).getHint());
    }
    if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
      System.out.println(indent + "list of " + ((RecyclerView) view).getAdapter().getItemCount() + " rows:");
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        // Children of a RecyclerView are indented two more spaces, while other groups keep the
        // parent's indent.
        print(((ViewGroup) view).getChildAt(i), indent + (view instanceof RecyclerView ? "  " : ""));
      }
    }
  }

  private static void sleep() {
    try {
      Thread.sleep(20);
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }
}
