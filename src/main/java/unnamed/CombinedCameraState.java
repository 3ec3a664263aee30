/*
 * Value pair of a link state and an optional error, compared and hashed on both parts.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CombinedCameraState {
    public final LinkState state;
    public final StateError error;

    /**
     * Convenience constructor for a state with no error.
     */
    public CombinedCameraState(LinkState state) {
        this.state = state;
        this.error = null;
    }

    public CombinedCameraState(LinkState links, StateError error) {
        this.state = links;
        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CombinedCameraState)) {
            return false;
        }
        CombinedCameraState state = (CombinedCameraState) other;
        // The state is compared by reference, the error by null-tolerant equality.
        if (this.state != state.state) {
            return false;
        }
        return Intrinsics.areEqual(this.error, state.error);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.state.hashCode() * 31;
        StateError stateError = this.error;
        // A null error adds 0 to the hash, which matches equals treating two null errors as equal.
        return hashCode + (stateError == null ? 0 : stateError.hashCode());
    }

    @Override
    public final String toString() {
        return "CombinedCameraState(state=" + this.state + ", error=" + this.error + ")";
    }
}
