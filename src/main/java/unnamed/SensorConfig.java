package unnamed;

/**
 * What the watch telemetry is read against: the rpm and speed channels, the transmission, the
 * shift rpm (the ROM's redline), the ROM's thresholds, the gauge setting, and the name of the
 * active connection.
 */
public final class SensorConfig {
    public final String rpmChannel;
    public final String speedChannel;
    public final TransmissionProfile transmission;
    public final double shiftRpm;
    public final RomThresholdProfile romProfile;
    public final WatchGauge gauge;
    public final String connectionInfo;

    public SensorConfig(String rpmChannel, String speedChannel, TransmissionProfile transmission, double shiftRpm, RomThresholdProfile romProfile, WatchGauge gauge, String connectionInfo) {
        this.rpmChannel = rpmChannel;
        this.speedChannel = speedChannel;
        this.transmission = transmission;
        this.shiftRpm = shiftRpm;
        this.romProfile = romProfile;
        this.gauge = gauge;
        this.connectionInfo = connectionInfo;
    }
}
