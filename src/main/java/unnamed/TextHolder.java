package unnamed;

/**
 * Local delivery statistics of one channel in the observed-channels dialog: the channel key, its unit,
 * the time of its latest decode, how many decode timestamps are kept, the observed rate, the latest
 * gap between decodes and whether the latest snapshot holds it. name and text are the key,
 * unit the label, lastDecodeMs the firstSeen time and inSnapshot the contained flag, as its readers
 * name them.
 */
public final class TextHolder {
    public final String key;
    public final String name;
    public final String text;
    public final String label;
    public final String unit;
    public final Long firstSeen;
    public final Long lastDecodeMs;
    public final int sampleCount;
    public final Double observedHz;
    public final Long longestGapMs;
    public final boolean contained;
    public final boolean inSnapshot;

    public TextHolder(String key, String label, Long firstSeen, int sampleCount, Double observedHz, Long longestGapMs, boolean contained) {
        this.key = key;
        this.name = key;
        this.text = key;
        this.label = label;
        this.unit = label;
        this.firstSeen = firstSeen;
        this.lastDecodeMs = firstSeen;
        this.sampleCount = sampleCount;
        this.observedHz = observedHz;
        this.longestGapMs = longestGapMs;
        this.contained = contained;
        this.inSnapshot = contained;
    }
}
