package unnamed;

/**
 * A GM mode 22 PID: its number, data bytes, decoder and the channel id, name and unit.
 */
public final class GmPidEntry {
    public final int pid;
    public final int size;
    public final ItemSelectionListener decoder;
    public final String id;
    public final String name;
    public final String unit;

    public GmPidEntry(int pid, int size, ItemSelectionListener decoder, String id, String name, String unit) {
        this.pid = pid;
        this.size = size;
        this.decoder = decoder;
        this.id = id;
        this.name = name;
        this.unit = unit;
    }
}
