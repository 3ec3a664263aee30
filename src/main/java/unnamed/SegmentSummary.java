package unnamed;

/**
 * One logged channel of a reviewed pull (LogAnalyzer builds one per CSV column): its column
 * index, name and unit, the downsampled times and values, the full-range min and max, and the
 * gap flags of the sampled rows.
 */
public final class SegmentSummary {
    public final int id;
    public final String name;
    public final String unit;
    public final int count;
    public final float[] times;
    public final float[] values;
    public final float minValue;
    public final float maxValue;
    public final boolean[] breaks;
    /** The channel's key (its name) as the lanes and unit maps use it. */
    public final String channelId;
    public final String channelName;
    /** The same channel under the names the overlay chart and the pull comparison read. */
    public final String key;
    public final String value;
    public final float[] xValues;
    public final float[] yValues;
    public final float minY;
    public final float maxY;
    public final boolean[] segmentBreaks;

    public SegmentSummary(int id, String name, String unit, int count, float[] times, float[] values,
            float minValue, float maxValue, boolean[] breaks) {
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.count = count;
        this.times = times;
        this.values = values;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.breaks = breaks;
        this.channelId = name;
        this.channelName = name;
        this.key = name;
        this.value = unit;
        this.xValues = times;
        this.yValues = values;
        this.minY = minValue;
        this.maxY = maxValue;
        this.segmentBreaks = breaks;
    }
}
