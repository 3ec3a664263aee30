package unnamed;

import android.app.Notification;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static wrappers for newer {@link AccessibilityNodeInfo} and {@link Notification.Builder} methods.
 */
public abstract class AccessibilityNodeCompat {
  /** Returns the checked state of the node. */
  public static int getChecked(AccessibilityNodeInfo node) {
    // These wrappers call platform methods (API 36) absent on older releases. Callers guard them
    // with an SDK level check, or the call fails with NoSuchMethodError. They are reached through
    // reflection because the build's platform library is API 35.
    return (Integer) call(node, "getChecked", new Class[0]);
  }

  /** Sets the checked state of the node. */
  public static void setChecked(AccessibilityNodeInfo node, int checked) {
    call(node, "setChecked", new Class[]{int.class}, checked);
  }

  /** Returns the expanded state of the node. */
  public static int getExpandedState(AccessibilityNodeInfo node) {
    return (Integer) call(node, "getExpandedState", new Class[0]);
  }

  /** Returns the supplemental description of this node. */
  public static CharSequence getSupplementalDescription(AccessibilityNodeInfo node) {
    return (CharSequence) call(node, "getSupplementalDescription", new Class[0]);
  }

  /** Returns whether the node's field is required. */
  public static boolean isFieldRequired(AccessibilityNodeInfo node) {
    return (Boolean) call(node, "isFieldRequired", new Class[0]);
  }

  /** Clears the short critical text of the notification. */
  public static void setShortCriticalText(Notification.Builder builder) {
    // Only null is passed, so this can clear the text but never set it.
    call(builder, "setShortCriticalText", new Class[]{String.class}, (Object) null);
  }

  /** Calls the named public platform method; a release without it gives NoSuchMethodError. */
  private static Object call(Object target, String name, Class[] types, Object... args) {
    try {
      return target.getClass().getMethod(name, types).invoke(target, args);
    } catch (NoSuchMethodException e) {
      throw new NoSuchMethodError(name);
    } catch (java.lang.reflect.InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) throw (RuntimeException) cause;
      if (cause instanceof Error) throw (Error) cause;
      throw new IllegalStateException(cause);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
