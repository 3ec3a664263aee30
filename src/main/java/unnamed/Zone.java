/*
 * Immutable record of a start fraction, end fraction and Severity3, with value equality. Nothing
 * checks that start is at most end.
 */
package unnamed;

public final class Zone {
    public final float startFrac;
    public final float endFrac;
    public final Severity3 severity;

    public Zone(float startFrac, float endFrac, Severity3 severity) {
        this.startFrac = startFrac;
        this.endFrac = endFrac;
        this.severity = severity;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Floats compare with Float.compare, so NaN equals NaN. Severity is compared by
            // reference.
            return (other instanceof Zone) && Float.compare(this.startFrac, ((Zone) other).startFrac) == 0 && Float.compare(this.endFrac, ((Zone) other).endFrac) == 0 && this.severity == ((Zone) other).severity;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * (31 * h(start) + h(end)) + h(severity). A null severity throws here.
        return this.severity.hashCode() + ((Float.hashCode(this.endFrac) + (Float.hashCode(this.startFrac) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Zone(startFrac=" + this.startFrac + ", endFrac=" + this.endFrac + ", severity=" + this.severity + ")";
    }
}
