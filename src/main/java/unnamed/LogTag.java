package unnamed;

/** A log tag: the name that a component's log lines carry. */
public final class LogTag {
    public final String name;

    public LogTag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
