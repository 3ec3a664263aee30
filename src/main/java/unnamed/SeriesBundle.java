package unnamed;

import java.util.Map;

/**
 * The sampled rows of a reviewed pull on one x axis (time, or RPM for the RPM view): the x values
 * and their range, the sample times, the values of each channel by name and of each known
 * parameter by ChannelType, and the gap flags of both.
 */
public final class SeriesBundle {
    public final int size;
    public final float[] xValues;
    public final float minX;
    public final float maxX;
    public final float[] times;
    /** float[] by ChannelType. */
    public final Map byType;
    /** float[] by channel name. */
    public final Map byId;
    /** boolean[] gap flags by channel name. */
    public final Map gapsById;
    /** boolean[] gap flags by ChannelType. */
    public final Map gapsByType;

    /** The same values under the names the review screen and its lanes read them by. */
    public final int count;
    public final float[] axisValues;
    public final float[] timestamps;
    public final Map valuesBySeries;
    public final Map valuesByName;
    public final Map channelsByType;
    public final Map gapsByName;
    public final float[] xs;
    public final float[] ys;
    public final float[] values;

    public SeriesBundle(int size, float[] xValues, float minX, float maxX, float[] times, Map byType, Map byId,
            Map gapsById, Map gapsByType) {
        this.size = size;
        this.xValues = xValues;
        this.minX = minX;
        this.maxX = maxX;
        this.times = times;
        this.byType = byType;
        this.byId = byId;
        this.gapsById = gapsById;
        this.gapsByType = gapsByType;
        this.count = size;
        this.axisValues = xValues;
        this.timestamps = times;
        this.valuesBySeries = byId;
        this.valuesByName = byId;
        this.channelsByType = byType;
        this.gapsByName = gapsById;
        this.xs = xValues;
        this.ys = times;
        this.values = times;
    }

    /** The index of the sample whose x is nearest to x (0 when there are none or x is not finite). */
    public final int indexAt(float x) {
        float[] xs = xValues;
        if (xs.length == 0 || !(Math.abs(x) <= Float.MAX_VALUE)) {
            return 0;
        }
        int low = 0;
        int high = xs.length - 1;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (xs[mid] < x) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return (low > 0 && x - xs[low - 1] <= xs[low] - x) ? low - 1 : low;
    }
}
