/*
 * Recording state that carries a failure message. Two instances are equal exactly when their
 * messages are equal, and the hash comes from the message alone.
 */
package unnamed;

public final class VideoFailed implements VideoRecordingState {
    public final String message;

    public VideoFailed(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoFailed)) {
            return false;
        }
        VideoFailed other = (VideoFailed) obj;
        if (this.message.equals(other.message)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // Renders the state as Failed(message=<text>).
        return CompatUtil.concatThree("Failed(message=", this.message, ")");
    }
}
