package unnamed;

/**
 * One value of a KWP measuring group: its channel id, name, unit and the decoder of its raw value.
 */
public final class MeasuringBlock {
    public final String id;
    public final String name;
    public final String unit;
    public final Object decoder;

    public MeasuringBlock(String id, String name, String unit, Object decoder) {
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.decoder = decoder;
    }
}
