package unnamed;

import java.util.Locale;

/**
 * Formatting helpers of the recording screen.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** Seconds with one decimal, e.g. 10.0 s. */
    public static String formatSeconds(double seconds) {
        return String.format(Locale.US, "%.1f s", seconds);
    }
}
