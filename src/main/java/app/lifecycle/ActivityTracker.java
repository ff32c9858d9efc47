/*
 * Registered as activity lifecycle callbacks, it counts starts minus stops. isInBackground is
 * therefore true exactly when no activity of the app is between onStart and onStop.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts this app's started activities; the app is in the background while none is started.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  private int startedCount;

  public boolean isInBackground() {
    return startedCount == 0;
  }

  @Override
  public void onActivityStarted(Activity activity) {
    startedCount++;
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // The floor at zero keeps a stop without a matching start, as when tracking begins after an
    // activity has started, from making the count negative.
    if (startedCount > 0)
      startedCount--;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
