package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Looks up a {@link WindowManager} from a tracked Activity or Application, see {@link
 * #getWindowManager()}.
 */
public final class ActivityWindowManagerTracker implements Application.ActivityLifecycleCallbacks {

  public AttachListener listener;
  public Activity activity;
  public Application application;

  public ActivityWindowManagerTracker(Activity activity) {
    this.activity = activity;
  }

  public ActivityWindowManagerTracker(Application application) {
    this.application = application;
  }

  /**
   * Returns the Activity's {@link WindowManager} if an Activity is tracked, otherwise the
   * Application's.
   * @return the {@link WindowManager} or null, if not available (for example, the Activity is destroyed)
   */
  public WindowManager getWindowManager() {
    if (activity != null) {
      // Checked first so that a destroyed Activity's window manager is never returned.
      if (activity.isDestroyed()) {
        return null;
      }
      return activity.getWindowManager();
    } else if (application != null) {
      // Reached only when no Activity is tracked. The Application's window service is not tied to
      // any Activity's lifecycle.
      return (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
    }
    return null;
  }


  /**
   * Start listening to {@link Application.ActivityLifecycleCallbacks}.
   * @param listener Notified when the tracked Activity is paused or destroyed.
   */
  void register(AttachListener listener) {
    this.listener = listener;
    // With only an Application tracked, the listener is stored but no callbacks are registered, so
    // it is never notified.
    if (activity == null) {
      return;
    }
    // From Android 10 the Activity takes callbacks itself. Older versions register on the
    // Application, which reports every Activity, so the callbacks compare against the tracked one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      activity.registerActivityLifecycleCallbacks(this);
    } else {
      activity.getApplication().registerActivityLifecycleCallbacks(this);
    }
  }

  /**
   * Stop listening to {@link Application.ActivityLifecycleCallbacks}.
   */
  void unregister() {
    listener = null;
    if (activity == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      activity.unregisterActivityLifecycleCallbacks(this);
    } else {
      activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    if (this.activity != activity) {
      return;
    }
    // The listener is notified before unregister clears it.
    if (listener != null) {
      listener.onDetach();
    }
    unregister();
    // From then on getWindowManager returns the Application's window manager if one is set,
    // otherwise null.
    this.activity = null;
  }

  @Override
  public void onActivityPaused(Activity activity) {
    if (this.activity != activity) {
      return;
    }
    // A pause notifies the listener but keeps the registration, so a later destroy notifies it
    // again.
    if (listener == null) {
      return;
    }
    listener.onDetach();
  }


  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
  @Override
  public void onActivityStarted(Activity activity) {}
  @Override
  public void onActivityResumed(Activity activity) {}
  @Override
  public void onActivityStopped(Activity activity) {}
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

}
