/*
 * Holds an error code as a value type; equality and hash depend only on code.
 */
package unnamed;

public final class StateError {
    public final int code;

    public StateError(int code) {
        this.code = code;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StateError)) {
            return false;
        }
        StateError it = (StateError) obj;
        return this.code == it.code;
    }

    public final int hashCode() {
        // Example: code 0 hashes to 1000003 * 1000003, which overflows int and wraps.
        return (this.code ^ 1000003) * 1000003;
    }

    public final String toString() {
        // The cause is printed as null, since none is stored.
        return PaintFactory.finishWith(new StringBuilder("StateError{code="), this.code, ", cause=null}");
    }
}
