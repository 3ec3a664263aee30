package unnamed;

/** One enhanced data identifier to read: the did requested, the key its value is published under, its name and unit. */
public final class DecoderEntry {
    public final int did;
    public final String pidId;
    public final String name;
    public final String unit;

    public DecoderEntry(int did, String pidId, String name, String unit) {
        this.did = did;
        this.pidId = pidId;
        this.name = name;
        this.unit = unit;
    }
}
