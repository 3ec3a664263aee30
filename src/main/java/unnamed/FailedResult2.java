package unnamed;

/**
 * A value holding a failure message. Equality and hash use only the message, which must not be
 * null because both dereference it.
 */
public final class FailedResult2 implements CameraConfig {
    public final String message;

    public FailedResult2(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailedResult2)) {
            return false;
        }
        FailedResult2 other = (FailedResult2) obj;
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
        return CompatUtil.concatThree("Failed(message=", this.message, ")");
    }
}
