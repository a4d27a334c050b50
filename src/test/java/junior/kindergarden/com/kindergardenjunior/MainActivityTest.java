/*
 * Checks MainActivity end to end. A loader displayed from a TaskExecutor thread appears, animates
 * and ignores back and outside touches. It stays up until every display has its hide, and a hide
 * right after a display still removes it. Back asks before exit: cancel keeps the activity and
 * confirm finishes it. Type "2" shows the stop-watching prompt.
 */
package junior.kindergarden.com.kindergardenjunior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends LaunchedActivityTest {

@Test
public void loaderFromATaskStaysUntilEveryDisplayHasItsHide() throws Exception {
  TaskExecutor.execute(new Runnable() {
    @Override
    public void run() {
      JuniorProgressBar.display();
    }
  }).get(10, TimeUnit.SECONDS);
  // Two frames deliver the main-thread event and then run the show transaction.
  frames(2);
  JuniorProgressBar loader = (JuniorProgressBar) fragment(JuniorProgressBar.TAG);
  Dialog dialog = loader.getDialog();
  assertSame(dialog, ShadowDialog.getLatestDialog());
  assertFalse(loader.getView().findViewById(R.id.octopusProgressLoaderImage).getAnimation()
    .hasEnded());
  dialog.onBackPressed();
  assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

  // Two displays are now open, so the first hide leaves the loader showing and only the second
  // takes it down.
  JuniorProgressBar.display();
  JuniorProgressBar.hide();
  frames(2);
  assertTrue(dialog.isShowing());
  JuniorProgressBar.hide();
  frames(2);
  assertFalse(dialog.isShowing());
  assertNull(fragment(JuniorProgressBar.TAG));
  // False only once every display has been matched by a hide.
  assertFalse(JuniorProgressBar.areThereProcessesInProgress());
}

@Test
public void hideRightAfterDisplayTakesTheLoaderAway() {
  JuniorProgressBar.display();
  JuniorProgressBar.hide();
  frames(2);
  // Both events run at once on the main thread. The executePendingTransactions step in
  // MainActivity is what lets the hide find the loader that is still being added.
  assertNull(fragment(JuniorProgressBar.TAG));
}

@Test
public void backAsksBeforeExit() {
  DismissDialog dialog = backPressed();
  assertEquals("Exit application", text(dialog, R.id.titleTextView));
  assertEquals("Are you want to exit?", text(dialog, R.id.messageTextView));
  dialog.getView().findViewById(R.id.cancelButton).performClick();
  frames(30);
  assertNull(fragment(DismissDialog.TAG));
  // Cancel closes only the prompt.
  assertFalse(activity.isFinishing());

  // Confirm runs the listener MainActivity set, which calls finish right away without waiting for
  // a frame.
  backPressed().getView().findViewById(R.id.confirmButton).performClick();
  assertTrue(activity.isFinishing());
}

@Test
public void otherTypeAsksToStopWatching() {
  DismissDialog.newInstance("2").show(activity.getSupportFragmentManager(), DismissDialog.TAG);
  frames(1);
  DismissDialog dialog = (DismissDialog) fragment(DismissDialog.TAG);
  assertEquals("Stop Watching", text(dialog, R.id.titleTextView));
  assertEquals("Are you want to stop watching?", text(dialog, R.id.messageTextView));
}
}
