package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Error state that carries a message. Two errors are equal exactly when their messages are equal.
 */
public final class ConnectionError extends ActiveProfileState {

    public final String message;

    public ConnectionError(String message) {
        super();
        this.message = message;
    }

    @Override
    public final String toString() {
        return "Error(message=" + this.message + ")";
    }

    @Override
    public final int hashCode() {
        // Based only on message, which matches equals.
        return this.message.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectionError)) {
            return false;
        }
        ConnectionError errorState = (ConnectionError) other;
        return Intrinsics.areEqual(this.message, errorState.message);
    }
}
