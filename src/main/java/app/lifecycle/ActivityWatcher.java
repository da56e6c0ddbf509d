/*
 * Watches one activity for the case where it is destroyed without ever having started. On the next
 * pause whose reflected token and hash still match, it posts a reflective stop to the front of the
 * main handler's queue. The token comes from DispatchTask kind 0, and the flags keep the stop from
 * being posted more than once.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
  public Object token;
  public Activity activity;
  public final int activityHash;
  public boolean wasDestroyed = false;
  public boolean wasPaused = false;
  public boolean wasStarted = false;

  public ActivityWatcher(Activity activity) {
    this.activity = activity;
    // The hash is kept because activity is cleared on destroy, yet later callbacks still need to
    // recognize the same instance.
    activityHash = activity.hashCode();
  }

  @Override public final void onActivityCreated(Activity activity, Bundle bundle) {
  }

  @Override public final void onActivityDestroyed(Activity activity) {
    if (activity == this.activity) {
      this.activity = null;
      wasDestroyed = true;
    }
  }

  @Override public final void onActivityPaused(Activity activity) {
    if (wasDestroyed && !wasPaused && !wasStarted) {
      Object token = this.token;
      // Any reflection failure is ignored and leaves the flags unchanged, so a later pause can try
      // again.
      try {
        Object newToken = SubmitPostCoroutine.tokenField.get(activity);
        if (newToken == token && activity.hashCode() == activityHash) {
          Object activityThread = SubmitPostCoroutine.mainThreadField.get(activity);
          SubmitPostCoroutine.mainHandler.postAtFrontOfQueue(new DispatchTask(2, activityThread, false, newToken));
          wasPaused = true;
          this.token = null;
        }
      } catch (Throwable ignored) {
      }
    }
  }

  @Override public final void onActivityResumed(Activity activity) {
    // Nothing to do.
  }

  @Override public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    // Nothing to do.
  }

  @Override public final void onActivityStarted(Activity activity) {
    if (this.activity == activity) {
      wasStarted = true;
    }
  }

  @Override public final void onActivityStopped(Activity activity) {
    // Nothing to do.
  }
}
