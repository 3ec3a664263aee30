/*
 * Passes window insets between a view and listeners stored in its view tags.
 * setWindowInsetsListener wraps a state listener for the view. dispatchApplyWindowInsets later
 * hands insets to whatever listener is held under the animation-callback tag.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.ecupulse.app.R;

public abstract class InsetsHelper {
  public static void dispatchApplyWindowInsets(WindowInsets windowInsets, View view) {
    View.OnApplyWindowInsetsListener onApplyWindowInsetsListenerImpl =
        (View.OnApplyWindowInsetsListener)
            view.getTag(R.id.tag_window_insets_animation_callback);
    if (onApplyWindowInsetsListenerImpl != null) {
      onApplyWindowInsetsListenerImpl.onApplyWindowInsets(view, windowInsets);
    }
  }

  public static WindowInsetsCompat2 computeInsetsCompat(
      View view, WindowInsetsCompat2 parentInsets, Rect relativePadding) {
    WindowInsets windowInsets = parentInsets.toWindowInsets();
    // Without platform insets, the relative padding is cleared and the parent insets are returned
    // unchanged.
    if (windowInsets != null) {
      return WindowInsetsCompat2.toWindowInsetsCompat(view.computeSystemWindowInsets(windowInsets, relativePadding), view);
    } else {
      relativePadding.setEmpty();
      return parentInsets;
    }
  }

  public static void setWindowInsetsListener(View view, StateListener stateListener) {
    ApplyInsetsListener compatListener = null;
    if (stateListener != null) {
      compatListener = new ApplyInsetsListener(view, stateListener);
    }

    // Below API 30 the compat listener is also stored in a tag, and a null listener clears that
    // tag.
    if (Build.VERSION.SDK_INT < 30) {
      view.setTag(R.id.tag_on_apply_window_listener, compatListener);
    }

    // While the compat-dispatch tag is set, the view's platform listener is left untouched.
    if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
      return;
    }

    if (compatListener != null) {
      view.setOnApplyWindowInsetsListener(compatListener);
    } else {
      view.setOnApplyWindowInsetsListener(
          (View.OnApplyWindowInsetsListener)
              view.getTag(R.id.tag_window_insets_animation_callback));
    }
  }
}
