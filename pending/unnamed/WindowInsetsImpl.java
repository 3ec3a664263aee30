package unnamed;

import android.view.WindowInsets;

// Window insets implementation that also reads and caches the stable insets.
public class WindowInsetsImpl extends BaseWindowInsetsImpl {

    // Cached stable insets; filled lazily by getStableInsets() or set by setStableInsets().
    public androidx.core.graphics.Insets stableInsets = null;

    /**
     * @param windowInsetsCompat  the insets snapshot that owns this instance
     * @param insets              the platform WindowInsets to wrap
     */
    public WindowInsetsImpl(WindowInsetsCompat2 windowInsetsCompat, WindowInsets insets) {
        super(windowInsetsCompat, insets);
    }

    @Override
    public WindowInsetsCompat2 consumeStableInsets() {
        // Returns a new wrapper; this instance and its cached stable insets stay as they were.
        return WindowInsetsCompat2.toWindowInsetsCompat(platformInsets.consumeStableInsets(), null);
    }

    @Override
    public WindowInsetsCompat2 consumeSystemWindowInsets() {
        return WindowInsetsCompat2.toWindowInsetsCompat(platformInsets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final androidx.core.graphics.Insets getStableInsets() {
        // The four platform values are read once. Later calls return the same androidx.core.graphics.Insets until
        // setStableInsets replaces it.
        if (stableInsets == null) {
            stableInsets = androidx.core.graphics.Insets.of(
                platformInsets.getStableInsetLeft(),
                platformInsets.getStableInsetTop(),
                platformInsets.getStableInsetRight(),
                platformInsets.getStableInsetBottom()
            );
        }
        return stableInsets;
    }

    @Override
    public boolean isConsumed() {
        // Reports the platform insets' own consumed state, not whether the stable cache is filled.
        return platformInsets.isConsumed();
    }

    // Passing null clears the cache so the next getStableInsets() reads the platform values again.
    @Override
    public void setStableInsets(androidx.core.graphics.Insets value) {
        stableInsets = value;
    }
}
