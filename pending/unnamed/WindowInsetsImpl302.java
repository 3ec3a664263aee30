/*
 * Insets implementation that answers both inset queries straight from the wrapped platform
 * WindowInsets. It converts the compat type mask to the platform type on the way in and the
 * platform Insets back to the compat class on the way out.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsImpl302 extends InsetsApi29 {
    /**
     * Shared compat wrapper around the platform's already-consumed insets, built once when the
     * class loads.
     */
    public static final WindowInsetsCompat2 CONSUMED = WindowInsetsCompat2.toWindowInsetsCompat(WindowInsets.CONSUMED, null);

    public WindowInsetsImpl302(WindowInsetsCompat2 windowInsetsCompat2, WindowInsets windowInsets) {
        super(windowInsetsCompat2, windowInsets);
    }

    @Override
    public androidx.core.graphics.Insets getInsetsIgnoringVisibility(int i) {
        return androidx.core.graphics.Insets.toCompatInsets(this.platformInsets.getInsetsIgnoringVisibility(InsetsTypeMapper.toPlatformType(i)));
    }

    @Override
    public androidx.core.graphics.Insets getInsets(int i) {
        return androidx.core.graphics.Insets.toCompatInsets(this.platformInsets.getInsets(InsetsTypeMapper.toPlatformType(i)));
    }

    @Override
    public void setRootView(View view) {
    }
}
