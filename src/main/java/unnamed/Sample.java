package unnamed;

/**
 * One telemetry sample of a virtual-dyno pull: its time (epoch ms), engine speed, ECU road speed
 * and GPS speed (km/h), mass airflow (g/s) and throttle (%). Missing channels are null.
 */
public final class Sample {
    public final long timestampMs;
    public final double rpm;
    public final Double speedKmh;
    public final Double gpsSpeedKmh;
    public final Double massAirflow;
    public final Double throttlePct;

    public Sample(long timestampMs, double rpm, Double speedKmh, Double gpsSpeedKmh, Double massAirflow, Double throttlePct) {
        this.timestampMs = timestampMs;
        this.rpm = rpm;
        this.speedKmh = speedKmh;
        this.gpsSpeedKmh = gpsSpeedKmh;
        this.massAirflow = massAirflow;
        this.throttlePct = throttlePct;
    }

    @Override
    public String toString() {
        return "Sample(timestampMs=" + timestampMs + ", rpm=" + rpm + ", speedKmh=" + speedKmh + ", gpsSpeedKmh=" + gpsSpeedKmh
                + ", massAirflow=" + massAirflow + ", throttlePct=" + throttlePct + ")";
    }
}
