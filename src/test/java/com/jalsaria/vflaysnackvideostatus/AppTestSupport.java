package com.jalsaria.vflaysnackvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.video.data.ApiClient;

import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

import videostatus.StubServer;

/** Starts the server replacement once, points the app at it, and waits on the main looper. */
public final class AppTestSupport {
  private static StubServer server;

  private AppTestSupport() {}

  public static synchronized StubServer server() {
    if (server == null) {
      try {
        server = StubServer.start(0, Files.createTempDirectory("stubserver"), 4);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
    System.setProperty("videostatus.base_url", server.baseUrl());
    ApiClient.retrofit = null;
    return server;
  }

  /** Runs the main looper until the condition holds, for at most ten seconds. */
  public static void waitFor(String what, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting for " + what);
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The next activity the given one started, waiting for timer threads that start it. */
  public static Intent nextStarted(Activity activity) {
    Intent[] found = new Intent[1];
    waitFor("an activity start", () -> (found[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
    return found[0];
  }
}
