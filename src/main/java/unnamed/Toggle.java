/*
 * Wraps an int with shared DISABLED (0) and ENABLED (1) instances; the marker constructor ignores
 * its marker, and with no equals override, separate instances with equal values are not equal.
 */
package unnamed;

public final class Toggle {
    public static final Toggle DISABLED;
    public static final Toggle ENABLED;
    public final int value;

    static {
        Toggle toggle = new Toggle(0);
        DISABLED = toggle;
        Toggle toggle2 = new Toggle(1);
        ENABLED = toggle2;
    }

    public Toggle(final int value) {
        this.value = value;
    }

    public Toggle(final int value, final kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.value = value;
    }
}
