/*
 * Wraps a platform WindowInsets in an implementation object chosen by SDK level, so callers handle
 * one type on every release. The constructor picks the implementation once and stores it in mImpl.
 * toWindowInsetsCompat also feeds root-view data from an attached view into that implementation
 * through a fixed sequence of calls. toWindowInsets unwraps back to the platform object when the
 * implementation holds one. Equality and hashing defer to the implementation.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat2 {
    /**
     * Assigned once in the static block below, based on the running SDK; it is public and not
     * final.
     */
    public static WindowInsetsCompat2 CONSUMED;
    public final InsetsImpl mImpl;

    static {
        // SDK 34 and up takes the constant from WindowInsetsImpl302, SDK 30 to 33 from
        // WindowInsetsImpl30, and anything older from the base InsetsImpl.
        if (Build.VERSION.SDK_INT >= 34) {
            CONSUMED = WindowInsetsImpl302.CONSUMED_INSETS;
        } else if (Build.VERSION.SDK_INT >= 30) {
            CONSUMED = WindowInsetsImpl30.CONSUMED_INSETS;
        } else {
            CONSUMED = InsetsImpl.CONSUMED;
        }
    }

    public WindowInsetsCompat2() {
        // Wraps a base InsetsImpl, which receives a back-reference to this wrapper.
        this.mImpl = new InsetsImpl(this);
    }

    public WindowInsetsCompat2(WindowInsets windowInsets) {
        InsetsImpl windowFoldingInsets;
        // Thresholds are tested from newest to oldest, so the first match wins. For example, SDK
        // 32 fails the 35 and 34 tests, passes the 31 test and gets InsetsApi29, while SDK 30 gets
        // WindowInsetsImpl30.
        if (Build.VERSION.SDK_INT >= 35) {
            windowFoldingInsets = new WindowFoldingInsets(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 34) {
            windowFoldingInsets = new WindowInsetsImpl302(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 31) {
            windowFoldingInsets = new InsetsApi29(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 30) {
            windowFoldingInsets = new WindowInsetsImpl30(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            windowFoldingInsets = new WindowInsetsImpl29(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            windowFoldingInsets = new DisplayCutoutWindowInsets(this, windowInsets);
        } else {
            windowFoldingInsets = new WindowInsetsImpl(this, windowInsets);
        }
        this.mImpl = windowFoldingInsets;
    }

    /**
     * Each side is reduced by its own amount and clamped at zero. For example, left 10 minus 15
     * gives 0 and top 20 minus 5 gives 15.
     */
    public static androidx.core.graphics.Insets subtract(androidx.core.graphics.Insets insets2, int i, int i2, int i3, int i4) {
        int max = Math.max(0, insets2.left - i);
        int max2 = Math.max(0, insets2.top - i2);
        int max3 = Math.max(0, insets2.right - i3);
        int max4 = Math.max(0, insets2.bottom - i4);
        // Unchanged insets are returned as the same instance
        return (max == insets2.left && max2 == insets2.top && max3 == insets2.right && max4 == insets2.bottom) ? insets2 : androidx.core.graphics.Insets.of(max, max2, max3, max4);
    }

    public static WindowInsetsCompat2 toWindowInsetsCompat(WindowInsets windowInsets, View view) {
        // A null platform object throws NullPointerException here, before anything is wrapped.
        WindowInsetsCompat2 windowInsetsCompat = new WindowInsetsCompat2((WindowInsets) Objects.requireNonNull(windowInsets));
        // A null or detached view skips all root setup, and the plain wrapper is returned.
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap views = ViewRegistry.views;
            // Root insets, root bounds and the root view are supplied before finishRootSetup, and
            // window visibility flags are set last.
            windowInsetsCompat.mImpl.setRootWindowInsets(RootInsetsHelper.getRootWindowInsets(view));
            windowInsetsCompat.mImpl.copyRootViewBounds(view.getRootView());
            windowInsetsCompat.mImpl.attachRootView(view.getRootView());
            windowInsetsCompat.mImpl.finishRootSetup();
            windowInsetsCompat.mImpl.setSystemUiVisibility(view.getWindowSystemUiVisibility());
        }
        return windowInsetsCompat;
    }

    public final WindowInsets toWindowInsets() {
        InsetsImpl windowInsetsCompat = this.mImpl;
        // Any implementation that is not a PlatformInsetsImpl yields null.
        if (windowInsetsCompat instanceof PlatformInsetsImpl) {
            return ((PlatformInsetsImpl) windowInsetsCompat).platformInsets;
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal when their implementations are equal by Objects.equals.
        return (this == obj) || ((obj instanceof WindowInsetsCompat2) && Objects.equals(this.mImpl, ((WindowInsetsCompat2) obj).mImpl));
    }

    @Override
    public final int hashCode() {
        InsetsImpl windowInsetsCompat = this.mImpl;
        // Returning 0 for a null implementation agrees with Objects.equals, which treats two nulls
        // as equal.
        if (windowInsetsCompat == null) {
            return 0;
        }
        return windowInsetsCompat.hashCode();
    }
}
