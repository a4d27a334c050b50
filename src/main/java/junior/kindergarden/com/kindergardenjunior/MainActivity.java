/*
 * Hosts the loader and the exit prompt. EventBus delivers each ProgressBarStatus on the main
 * thread to onProgressBarStatus, which either adds a new JuniorProgressBar under its tag or
 * dismisses the one it finds by that tag. Back opens a DismissDialog whose click listener finishes
 * the activity.
 */
package junior.kindergarden.com.kindergardenjunior;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher activity. It shows and hides the loader on ProgressBarStatus events for its whole life,
 * and asks before the app exits on back.
 */
public class MainActivity extends FragmentActivity {

@Override
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // Paired with the unregister in onDestroy; without that pairing the bus would keep a reference
  // to the destroyed activity and keep delivering events to it.
  EventBus.getDefault().register(this);
}

@Override
protected void onDestroy() {
  EventBus.getDefault().unregister(this);
  super.onDestroy();
}

@Subscribe(threadMode = ThreadMode.MAIN)
public void onProgressBarStatus(JuniorProgressBar.ProgressBarStatus status) {
  FragmentManager fragmentManager = getSupportFragmentManager();
  if (status.display) {
    new JuniorProgressBar().showAllowingStateLoss(fragmentManager, JuniorProgressBar.TAG);
  } else {
    // Runs a pending add first, so a hide right after a display still finds the loader.
    fragmentManager.executePendingTransactions();
    JuniorProgressBar progressBar =
      (JuniorProgressBar) fragmentManager.findFragmentByTag(JuniorProgressBar.TAG);
    if (progressBar != null) {
      progressBar.dismissAllowingStateLoss();
    }
  }
}

@Override
public void onBackPressed() {
  // Type "1" gives the exit prompt, titled "Exit application" in the tests, and the confirm button
  // runs the listener set below.
  DismissDialog dismissDialog = DismissDialog.newInstance("1");
  dismissDialog.setOnClicklistner(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      finish();
    }
  });
  dismissDialog.show(getSupportFragmentManager(), DismissDialog.TAG);
}
}
