package unnamed;

import android.app.Notification;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static wrappers for newer {@link AccessibilityNodeInfo} and {@link Notification.Builder} methods.
 */
public abstract class AccessibilityNodeCompat {
  /** Returns the checked state of the node. */
  public static int getChecked(AccessibilityNodeInfo node) {
    // These wrappers call platform methods absent on older releases. Callers guard them with an
    // SDK level check, or the call fails with NoSuchMethodError.
    return node.getChecked();
  }

  /** Sets the checked state of the node. */
  public static void setChecked(AccessibilityNodeInfo node, int checked) {
    node.setChecked(checked);
  }

  /** Returns the expanded state of the node. */
  public static int getExpandedState(AccessibilityNodeInfo node) {
    return node.getExpandedState();
  }

  /** Returns the supplemental description of this node. */
  public static CharSequence getSupplementalDescription(AccessibilityNodeInfo node) {
    return node.getSupplementalDescription();
  }

  /** Returns whether the node's field is required. */
  public static boolean isFieldRequired(AccessibilityNodeInfo node) {
    return node.isFieldRequired();
  }

  /** Clears the short critical text of the notification. */
  public static void setShortCriticalText(Notification.Builder builder) {
    // Only null is passed, so this can clear the text but never set it.
    builder.setShortCriticalText(null);
  }
}
