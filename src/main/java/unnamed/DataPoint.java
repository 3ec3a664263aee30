package unnamed;

/** One row of a pull log: its time in seconds, one value per channel (NaN when empty) and the alarm flag. */
public final class DataPoint {
    public final float time;
    public final float[] values;
    public final boolean alarmActive;

    public DataPoint(float time, float[] values, boolean alarmActive) {
        this.time = time;
        this.values = values;
        this.alarmActive = alarmActive;
    }
}
