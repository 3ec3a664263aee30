package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Error state that carries a message. Two errors are equal exactly when their messages are equal.
 */
public final class ErrorState2 extends ActiveProfileState {

    public final String message;

    public ErrorState2(String message) {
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
        if (!(other instanceof ErrorState2)) {
            return false;
        }
        ErrorState2 errorState = (ErrorState2) other;
        return Intrinsics.areEqual(this.message, errorState.message);
    }
}
