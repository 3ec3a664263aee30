package unnamed;

/** Identifies one opened camera session; compared by reference. */
public final class SessionToken {
}
