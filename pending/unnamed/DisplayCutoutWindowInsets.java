/*
 * Extends the inset wrapper with display-cutout support. It can produce insets with the cutout
 * consumed and can expose the platform cutout wrapped in DisplayCutoutWrapper. Equality compares
 * the platform insets, auxState and flagState.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutWindowInsets extends WindowInsetsImpl {

    public DisplayCutoutWindowInsets(
            final WindowInsetsCompat2 windowInsetsCompat, final WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public WindowInsetsCompat2 toConsumedInsets() {
        // consumeDisplayCutout returns a new platform insets object, and that object is wrapped
        // again with a null second argument; this instance is left as it was.
        final android.view.WindowInsets newSource = platformInsets.consumeDisplayCutout();
        return WindowInsetsCompat2.toWindowInsetsCompat(newSource, null);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayCutoutWindowInsets)) {
            return false;
        }
        final DisplayCutoutWindowInsets other = (DisplayCutoutWindowInsets) obj;
        return Objects.equals(platformInsets, other.platformInsets)
                && Objects.equals(auxState, other.auxState)
                && WindowInsetsBase.flagStatesEqual(flagState, other.flagState);
    }

    @Override
    public DisplayCutoutWrapper getDisplayCutoutWrapper() {
        final DisplayCutout displayCutout = platformInsets.getDisplayCutout();
        // Returns null when the platform reports no cutout.
        return displayCutout == null ? null : new DisplayCutoutWrapper(displayCutout);
    }

    @Override
    public int hashCode() {
        // Hashes only platformInsets, which equal objects share, so it stays consistent with
        // equals.
        return platformInsets.hashCode();
    }
}
