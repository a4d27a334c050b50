/*
 * Checks the shared dialog behavior through the DismissDialog that back opens. The entry animation
 * starts fully transparent, and cancel starts an exit animation that a second back does not
 * restart. The close callback fires exactly once, after the window is gone. With animations
 * disabled, cancel and back close at once, and showing after the state is saved does not throw.
 */
package junior.kindergarden.com.kindergardenjunior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;

public class BaseDialogFragmentTest extends LaunchedActivityTest {
/**
 * Counts onClose calls; JUnit makes a new instance for each test, so the count starts at zero
 * every time.
 */
private int closes;

private DismissDialog dialogWithCallback() {
  DismissDialog dialog = backPressed();
  dialog.setOnCloseDialogCallback(new BaseDialogFragment.CloseDialogCallback() {
    @Override
    public void onClose() {
      closes++;
    }
  });
  return dialog;
}

@Test
public void fadesInAndFadesOutBeforeClosingOnce() {
  DismissDialog dialog = dialogWithCallback();
  Animation entry = dialog.getView().getAnimation();
  Transformation start = new Transformation();
  entry.getTransformation(entry.getStartTime(), start);
  // Alpha 0 at the animation's start time shows the dialog fades in from invisible.
  assertEquals(0f, start.getAlpha(), 0f);
  // Thirty 20 ms frames, 600 ms in all, let the entry finish before cancel is pressed.
  frames(30);

  Dialog window = dialog.getDialog();
  dialog.getView().findViewById(R.id.cancelButton).performClick();
  frames(2);
  // Two frames into the exit animation the window is still showing, so the close waits for the
  // animation.
  assertTrue(window.isShowing());
  Animation exit = dialog.getView().getAnimation();
  window.onBackPressed();
  // It is the same Animation object, so back during the exit does not start a second one, which is
  // why closes ends at 1.
  assertSame(exit, dialog.getView().getAnimation());
  frames(30);
  assertFalse(window.isShowing());
  assertFalse(dialog.isAdded());
  assertEquals(1, closes);
}

@Test
public void withoutAnimationsCancelAndBackCloseAtOnce() {
  DismissDialog dialog = dialogWithCallback();
  dialog.disableAnimations(true);
  dialog.getView().findViewById(R.id.cancelButton).performClick();
  assertFalse(dialog.getDialog().isShowing());
  assertEquals(1, closes);

  // Lets the first dismissal settle before back opens a fresh dialog.
  frames(1);
  dialog = backPressed();
  dialog.disableAnimations(true);
  Dialog window = dialog.getDialog();
  window.onBackPressed();
  assertFalse(window.isShowing());
}

@Test
public void showAfterStateSavedDoesNotThrow() {
  // Moves the activity past onSaveInstanceState; the test passes as long as show does not throw.
  controller.pause().stop().saveInstanceState(new Bundle());
  DismissDialog.newInstance("1").show(activity.getSupportFragmentManager(), DismissDialog.TAG);
}
}
