/*
 * Provides a base for dialog fragments that fades the root view in when it is created and, on
 * close, fades it out before dismissing and notifying an optional callback. Subclasses inflate
 * their layout into rootView. The back key and closeDialog both lead to animateExit, and
 * disableAnimations turns both fades off so dismissal happens at once. exitAnimationRunning is
 * shared between the fade-out listener and the back-key handler.
 */
package junior.kindergarden.com.kindergardenjunior;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class BaseDialogFragment extends DialogFragment {

private static final long STANDARD_LONG_ANIMATION_DURATION = 400;

private CloseDialogCallback closeCallback;
private boolean disableAnimations;
/**
 * True from the start to the end of the fade-out, so back presses during that time are ignored.
 */
private boolean exitAnimationRunning;
/**
 * Must be assigned by the subclass in onCreateView, because onViewCreated and closeDialog animate
 * it.
 */
protected View rootView;

/**
 * In order to handle backPress.
 */
@Override
@NonNull
public Dialog onCreateDialog(Bundle savedInstanceState) {
  return new Dialog(getActivity(), getTheme()) {
// handle back button's click listener
    @Override
    public void onBackPressed() {
      // With animations off, a back press dismisses directly and, unlike closeDialog, does not
      // call the close callback.
      if (!disableAnimations) {
        if (!exitAnimationRunning) {
          // Same as close button
          closeDialog();
        }
      } else {
        // Dialogs, even if "disableAnimations" is true should be dismissible. We dont care if
        //there are animations.
        dismiss();
      }
    }
  };
}

@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
  super.onViewCreated(view, savedInstanceState);
  animateEntry(rootView);
}

@Override
public void show(FragmentManager manager, String tag) {
  try {
    super.show(manager, tag);
  } catch (IllegalStateException e) {
    // State already saved; the dialog is simply not shown.
  }
}

@Override
public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // Runs before onCreateDialog, so getTheme() there returns this no-title dialog theme.
  setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog);
}

public void setOnCloseDialogCallback(final CloseDialogCallback callback) {
  closeCallback = callback;
}

public void disableAnimations(final boolean disable) {
  disableAnimations = disable;
}

/**
 * Fades the dialog in.
 */
private void animateEntry(final View view) {
  if (!disableAnimations) {
    AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
    alpha.setDuration(STANDARD_LONG_ANIMATION_DURATION);
    view.startAnimation(alpha);
  }
}

/**
 * Fades the dialog out and then dismisses it.
 */
private void animateExit(final View view) {
  if (!disableAnimations) {
    AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
    alpha.setDuration(STANDARD_LONG_ANIMATION_DURATION);
    view.startAnimation(alpha);
    alpha.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {
        exitAnimationRunning = true;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        dismissAllowingStateLoss();
        if (closeCallback != null) {
          closeCallback.onClose();
        }
        exitAnimationRunning = false;
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  } else {
    // Without animation the close callback follows dismiss immediately, in the same order used
    // after the fade ends.
    dismiss();
    if (closeCallback != null) {
      closeCallback.onClose();
    }
  }
}

protected void closeDialog() {
  animateExit(rootView);
}

public interface CloseDialogCallback {
  void onClose();
}
}
