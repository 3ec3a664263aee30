package unnamed;

/** Wideband serial link state once the port is open, shown as "open (baud baud)". */
public final class LinkOpen extends LinkState2 {
    public final int baud;

    public LinkOpen(int baud) {
        this.baud = baud;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof LinkOpen && this.baud == ((LinkOpen) other).baud);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.baud);
    }

    @Override
    public final String toString() {
        return "LinkOpen(baud=" + this.baud + ")";
    }
}
