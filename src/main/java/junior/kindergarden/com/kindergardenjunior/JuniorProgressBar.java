package junior.kindergarden.com.kindergardenjunior;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * Class responsible of mimic the look and feel of the octopus loading image. Displaying or hiding the progress bar can be done by calling the methods on this class. It also
 * allows for multiple components to behave like a larger single component. We include a very simple counting element so that when more than one component request to show the progress bar,
 * it will only disappear when all requests to hide it have been fulfilled.
 */
public class JuniorProgressBar extends BaseDialogFragment {
/**
 * Looping loader dialog. Visibility is driven by ProgressBarStatus events from a shared,
 * lock-guarded request counter.
 */
private static final long ROTATE_ANIMATION_DURATION = 1500;
private static final long SCALE_ANIMATION_DURATION = 200;
/**
 * The image grows by 15% at the peak of each pulse.
 */
private static final float SCALE_FACTOR = 1.15F;
private static final int INITIAL_POSITION = 0;
private static final int FULL_CIRCLE = 360;
private static final float MIDDLE_POSITION = 0.5F;
private static final float INITIAL_SIZE = 1;
private static final int NO_PROCESSES = 0;
private static final int FIRST = 1;
public static final String TAG = "JuniorProgressBar";

/**
 * Static, so the count is shared by every caller and instance. It is read and written only under
 * the class lock.
 */
private static int numberOfProcesses = NO_PROCESSES;
private ImageView progressLoaderImageView;

@Nullable
@Override
public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
  @Nullable Bundle savedInstanceState) {
  rootView = inflater.inflate(R.layout.fragment_junior_progress, container, false);
  return rootView;
}

@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
  super.onViewCreated(view, savedInstanceState);
  progressLoaderImageView = view.findViewById(R.id.octopusProgressLoaderImage);
  startAnimating();
}

@Override
@NonNull
public Dialog onCreateDialog(Bundle savedInstanceState) {
  final Dialog dialog = new Dialog(getActivity(), getTheme());
  dialog.setCanceledOnTouchOutside(false);
  // The fragment is not cancelable, and this dialog replaces the base one with its back-press
  // handling. Only a hide event should close it.
  this.setCancelable(false);
  return dialog;
}

/**
 * Starts the endless scale and rotate animation of the loader image.
 */
private void startAnimating() {
  // Using an AnimationSet instead of 2 individual animations so that scaling and
  // rotation run concurrently rather than one after the other.
  AnimationSet animationSet = new AnimationSet(true);

  ScaleAnimation scaleAnimation =
    new ScaleAnimation(INITIAL_SIZE, SCALE_FACTOR, INITIAL_SIZE, SCALE_FACTOR,
      Animation.RELATIVE_TO_SELF, MIDDLE_POSITION,
      Animation.RELATIVE_TO_SELF, MIDDLE_POSITION);

  // With REVERSE repeat, one grow-and-shrink pulse takes 2 × 200 = 400 ms.
  scaleAnimation.setDuration(SCALE_ANIMATION_DURATION);

  // Repeat the whole animation to always do the scaling.
  scaleAnimation.setRepeatCount(Animation.INFINITE);

  // Whenever the animation is complete, reverse it, so that we produce a
  // scale-in-scale-out effect.
  scaleAnimation.setRepeatMode(Animation.REVERSE);

  RotateAnimation rotateAnimation =
    new RotateAnimation(INITIAL_POSITION, FULL_CIRCLE, Animation.RELATIVE_TO_SELF,
      MIDDLE_POSITION, Animation.RELATIVE_TO_SELF,
      MIDDLE_POSITION);
  // One full turn every 1500 ms.
  rotateAnimation.setDuration(ROTATE_ANIMATION_DURATION);

  // Repeat the whole animation to always do the rotation. The rotation does not
  // reverse, since only the scaling animation has a reverse repeat mode.
  rotateAnimation.setRepeatCount(Animation.INFINITE);

  // Add the animation effects to the set and then animate the image view to the
  // user.
  scaleAnimation.setFillAfter(true);

  animationSet.addAnimation(scaleAnimation);
  animationSet.addAnimation(rotateAnimation);
  // The set shares this interpolator with both children, so the rotation keeps a constant speed.
  animationSet.setInterpolator(new LinearInterpolator());
  progressLoaderImageView.startAnimation(animationSet);
}

public static void hide() {
  synchronized (JuniorProgressBar.class) {
    // Extra hide calls never drive the count below zero, but each one posts another hide status.
    if (numberOfProcesses != NO_PROCESSES) {
      numberOfProcesses--;
    }
    if (numberOfProcesses == NO_PROCESSES) {
      EventBus.getDefault().post(new ProgressBarStatus(false));
    }
  }
}

public static void display() {

  synchronized (JuniorProgressBar.class) {
    numberOfProcesses++;
    // Only the 0→1 transition posts. For example, display, display, hide leaves the count at 1 and
    // posts nothing; a second hide posts false.
    if (numberOfProcesses == FIRST) {
      EventBus.getDefault().post(new ProgressBarStatus(true));
    }
  }
}

public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
  FragmentTransaction ft = fragmentManager.beginTransaction();
  ft.add(this, tag);
  // Allowing state loss avoids an IllegalStateException after onSaveInstanceState, but the dialog
  // may not be restored.
  ft.commitAllowingStateLoss();
}

public static boolean areThereProcessesInProgress() {
  synchronized (JuniorProgressBar.class) {
    return numberOfProcesses > NO_PROCESSES;
  }
}

public static class ProgressBarStatus {
  public boolean display;

  public ProgressBarStatus(boolean display) {
    this.display = display;
  }
}
}
