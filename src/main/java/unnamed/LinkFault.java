package unnamed;

/** Wideband serial link state after a failure, with the reason shown as "fault: message". */
public final class LinkFault extends LinkState2 {
    public final String message;

    public LinkFault(String message) {
        message.getClass();
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof LinkFault && this.message.equals(((LinkFault) other).message));
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "LinkFault(message=" + this.message + ")";
    }
}
