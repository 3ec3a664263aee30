/*
 * Run event carrying one split entry; two events are equal, and hash alike, exactly when their
 * split entries are equal.
 */
package unnamed;

public final class SplitCrossed extends RunEvent {
    public final RunResultEntry split;

    public SplitCrossed(RunResultEntry split) {
        this.split = split;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof SplitCrossed) {
            SplitCrossed that = (SplitCrossed) other;
            
            // split is dereferenced without a null check, so it must not be null.
            return this.split.equals(that.split);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return this.split.hashCode();
    }

    @Override
    public final String toString() {
        return "SplitCrossed(split=" + this.split + ")";
    }
}
