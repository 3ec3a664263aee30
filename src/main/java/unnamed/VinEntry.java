package unnamed;

/**
 * A known ECU: its ECU id, ROM number, model year, model and engine family.
 */
public final class VinEntry {
    public final String ecuId;
    public final String romNumber;
    public final int year;
    public final String model;
    public final SensorModel engine;

    public VinEntry(String ecuId, String romNumber, int year, String model, SensorModel engine) {
        this.ecuId = ecuId;
        this.romNumber = romNumber;
        this.year = year;
        this.model = model;
        this.engine = engine;
    }
}
