/*
 * Holds one session string as a value: describe returns it unchanged, and equality and hash code
 * follow that string alone, so two payloads naming the same session are equal.
 */
package unnamed;

/** Announces the current watch session (shift cue channel, type 1). */
public final class SyncPayload implements Describable {
    public final String session;

    public SyncPayload(String session) {
        this.session = session;
    }

    @Override
    public String describe() {
        return session;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SyncPayload && session.equals(((SyncPayload) other).session);
    }

    @Override
    public int hashCode() {
        return session.hashCode();
    }

    @Override
    public String toString() {
        return "SyncPayload(session=" + session + ")";
    }
}
