/*
 * Base for the Robolectric tests. Each test gets a fully set-up MainActivity in launch and tears
 * it down in close. Subclasses move the clock with frames, open the exit prompt with backPressed,
 * and read views with fragment and text.
 */
package junior.kindergarden.com.kindergardenjunior;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts MainActivity as the host does. The loader animates forever, so the Choreographer is
 * paused and the main looper advanced frame by frame.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedActivityTest {
protected ActivityController<MainActivity> controller;
protected MainActivity activity;

@Before
public void launch() {
  // Set before setup, so even the launch frames wait for frames to advance the clock.
  ShadowChoreographer.setPaused(true);
  controller = Robolectric.buildActivity(MainActivity.class).setup();
  activity = controller.get();
}

@After
public void close() {
  controller.pause().stop().destroy();
}

protected static void frames(int count) {
  for (int i = 0; i < count; i++) {
    // Each step moves the main looper clock 20 ms ahead and runs whatever came due, so frames(30)
    // covers 600 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
  }
}

protected Fragment fragment(String tag) {
  return activity.getSupportFragmentManager().findFragmentByTag(tag);
}

protected DismissDialog backPressed() {
  activity.onBackPressed();
  // Fragment transactions run on the next looper pass, so one frame lets the show run before the
  // lookup by tag.
  frames(1);
  return (DismissDialog) fragment(DismissDialog.TAG);
}

protected static String text(Fragment fragment, int id) {
  // Fails with a ClassCastException unless the view with that id is a TextView.
  return ((TextView) fragment.getView().findViewById(id)).getText().toString();
}
}
