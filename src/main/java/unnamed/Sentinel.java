package unnamed;

/** A marker object standing for a state (unset, a handler closed or invoked); equal only to itself. */
public final class Sentinel {
    public static final ProtocolDescriptor HANDLER_CLOSED = new ProtocolDescriptor("HANDLER_CLOSED", 1);
    public static final ProtocolDescriptor HANDLER_INVOKED = new ProtocolDescriptor("HANDLER_INVOKED", 1);
    public static final Sentinel UNSET = new Sentinel(new Object());

    public final Object marker;

    public Sentinel(Object marker) {
        this.marker = marker;
    }
}
