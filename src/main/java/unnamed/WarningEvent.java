/*
 * A value event whose equals, hashCode and toString all read the message, so the message must not
 * be null.
 */
package unnamed;

/** A warning shown as a row of the run ladder. */
public final class WarningEvent extends RunEvent {
    public final String message;

    public WarningEvent(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false.
        return other instanceof WarningEvent && message.equals(((WarningEvent) other).message);
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }

    @Override
    public String toString() {
        return "WarningEvent(message=" + message + ")";
    }
}
