package unnamed;

/**
 * One Consult sensor: its register, byte count, decoder and the channel it fills.
 */
public final class SensorSpec {
    public final int register;
    public final int byteCount;
    public final ObdSensors.ValueDecoder decoder;
    public final String id;
    public final String name;
    public final String unit;

    public SensorSpec(int register, int byteCount, ObdSensors.ValueDecoder decoder, String id, String name, String unit) {
        this.register = register;
        this.byteCount = byteCount;
        this.decoder = decoder;
        this.id = id;
        this.name = name;
        this.unit = unit;
    }
}
