package unnamed;

/**
 * One DS2 value: where it sits in the response, how many bytes it takes, its decoder, and the
 * channel id, name and unit it is shown under.
 */
public final class PollRequest {
    public final int offset;
    public final int size;
    public final ItemSelectionListener decoder;
    public final String id;
    public final String name;
    public final String unit;

    public PollRequest(int offset, int size, ItemSelectionListener decoder, String id, String name, String unit) {
        this.offset = offset;
        this.size = size;
        this.decoder = decoder;
        this.id = id;
        this.name = name;
        this.unit = unit;
    }
}
