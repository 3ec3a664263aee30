package unnamed;

/** A long value that a loop and its helpers share and update (a time, a count or a request stamp). */
public final class ReconnectClock {
    public long value;
}
