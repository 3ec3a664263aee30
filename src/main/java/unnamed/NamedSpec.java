package unnamed;

/** A named shift-cue message of a session (type 3): the name follows the session on the wire. */
public final class NamedSpec implements Describable {
    public final String session;
    public final String name;

    public NamedSpec(String session, String name) {
        this.session = session;
        this.name = name;
    }

    @Override
    public String describe() {
        return session;
    }

    @Override
    public String toString() {
        return "NamedSpec(session=" + session + ", name=" + name + ")";
    }
}
