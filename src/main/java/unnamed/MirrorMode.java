/*
 * Value wrapper around an int mode whose equality, hash and text depend only on that int. For
 * example, two instances holding 1 are equal and print as "MirrorMode(value=1)".
 */
package unnamed;

public final class MirrorMode
{
    public final int value;

    public MirrorMode(final int value) {
        this.value = value;
    }

    /**
     * Static, so the same text can be produced from a raw int without creating an instance.
     */
    public static final String describeValue(final int value) {
        return "MirrorMode(value=" + value + ")";
    }

    @Override
    public final boolean equals(final Object other) {
        if (other instanceof MirrorMode) {
            final int otherValue = ((MirrorMode)other).value;
            if (this.value == otherValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return MirrorMode.describeValue(this.value);
    }
}
