package unnamed;

/** A named marker value (for example a state of a job or a handler); it is equal only to itself. */
public final class ProtocolDescriptor {
    public final String name;
    public final int kind;

    public ProtocolDescriptor(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
