/*
 * Insets implementation built on platform WindowInsets calls: it maps a compat inset type to a
 * platform type mask through InsetsTypeMapper, queries mPlatformInsets, and converts the platform
 * Insets result to androidx Insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsImpl30 extends WindowInsetsImpl29 {

    /**
     * Shared compat form of the platform's already-consumed insets, built with no view attached.
     */
    public static final WindowInsetsCompat2 CONSUMED_INSETS = WindowInsetsCompat2.toWindowInsetsCompat(WindowInsets.CONSUMED, null);

    /**
     * Overridden as a no-op, so this implementation does nothing with the view.
     */
    @Override
    public final void d(View view) {
    }

    @Override
    public androidx.core.graphics.Insets h(int i) {
        android.graphics.Insets insets = mPlatformInsets.getInsets(InsetsTypeMapper.toPlatformType(i));
        return androidx.core.graphics.Insets.toCompatInsets(insets);
    }

    /**
     * Uses getInsetsIgnoringVisibility, so hidden system bars still count, unlike h, which uses
     * getInsets.
     */
    @Override
    public androidx.core.graphics.Insets E(int i) {
        androidx.core.graphics.Insets b = androidx.core.graphics.Insets.toCompatInsets(mPlatformInsets.getInsetsIgnoringVisibility(InsetsTypeMapper.toPlatformType(i)));
        return b;
    }

    public WindowInsetsImpl30(WindowInsetsCompat2 windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }
}
