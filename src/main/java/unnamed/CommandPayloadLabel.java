/*
 * Carries one session string. describe, equals and hashCode use only that string, so two labels
 * with the same session are equal and hash alike. session must not be null, since equals and
 * hashCode dereference it.
 */
package unnamed;

/** Tells the watch that a session ended (shift cue channel, type 2). */
public final class CommandPayloadLabel implements Describable {
    public final String session;

    public CommandPayloadLabel(String session) {
        this.session = session;
    }

    @Override
    public String describe() {
        return session;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CommandPayloadLabel && session.equals(((CommandPayloadLabel) other).session);
    }

    @Override
    public int hashCode() {
        return session.hashCode();
    }

    @Override
    public String toString() {
        return "CommandPayloadLabel(session=" + session + ")";
    }
}
