/*
 * Wraps a platform DisplayCutout and passes equality, hashing and text output through to it.
 */
package unnamed;

import android.view.DisplayCutout;

public final class DisplayCutoutWrapper {
    /**
     * Must be non-null for equals and hashCode to work.
     */
    public final DisplayCutout displayCutout;

    public DisplayCutoutWrapper(final DisplayCutout displayCutout) {
        this.displayCutout = displayCutout;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        // Rejects null and any object whose class is not exactly this class.
        if (o == null || (Class) getClass() != o.getClass()) return false;
        final DisplayCutoutWrapper other = (DisplayCutoutWrapper) o;
        return displayCutout.equals(other.displayCutout);
    }

    @Override
    public final int hashCode() {
        return displayCutout.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + displayCutout + "}";
    }
}
