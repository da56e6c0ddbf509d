/*
 * Reflective handles that ActivityWatcher and DispatchTask kind 2 use to stop an activity: the
 * activity's token and main-thread fields, the main thread's performStopActivity with and without
 * a reason string, and a handler on the main looper. A lookup that fails leaves its handle null.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class SubmitPostCoroutine {
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  public static final Field mainThreadField = activityField("mMainThread");
  public static final Field tokenField = activityField("mToken");
  public static final Method performStopWithReason = stopMethod(IBinder.class, boolean.class, String.class);
  public static final Method performStop = stopMethod(IBinder.class, boolean.class);

  private static Field activityField(String name) {
    try {
      Field field = Activity.class.getDeclaredField(name);
      field.setAccessible(true);
      return field;
    } catch (Throwable th) {
      return null;
    }
  }

  private static Method stopMethod(Class<?>... parameterTypes) {
    try {
      Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
      method.setAccessible(true);
      return method;
    } catch (Throwable th) {
      return null;
    }
  }
}
