package unnamed;

/** A record of two parts that a module hands back: its value and its label. */
public final class EntryRecord {

    public final Object value;
    public final Object label;

    public EntryRecord(Object value, Object label) {
        this.value = value;
        this.label = label;
    }
}
