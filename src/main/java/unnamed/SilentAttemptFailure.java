package unnamed;

/**
 * Connection state after an attempt that was made without the user asking (the reconnect at
 * start) failed: the reason is kept for the log, and no error is shown for it.
 */
public final class SilentAttemptFailure extends ActiveProfileState {
    public final String message;

    public SilentAttemptFailure(String message) {
        message.getClass();
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof SilentAttemptFailure && message.equals(((SilentAttemptFailure) other).message));
    }

    @Override
    public final int hashCode() {
        return message.hashCode();
    }

    @Override
    public final String toString() {
        return "SilentAttemptFailure(message=" + message + ")";
    }
}
