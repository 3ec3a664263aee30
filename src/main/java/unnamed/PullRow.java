package unnamed;

/**
 * A snapshot record that points at a recorded pull log instead of holding sampled values.
 * getLabel returns id.
 */
public final class PullRow extends LabelSource {
    public final int durationSec;
    public final long timestampMillis;
    public final String id;
    public final String logFilePath;

    public PullRow(int durationSec, long timestampMillis, String id, String logFilePath) {
        this.durationSec = durationSec;
        this.timestampMillis = timestampMillis;
        this.id = id;
        this.logFilePath = logFilePath;
    }

    @Override
    public final String getLabel() {
        return id;
    }
}
