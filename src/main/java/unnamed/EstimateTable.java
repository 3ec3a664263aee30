/*
 * Serves two uses over one insertion-ordered map. addIfAbsent and build merge chunk indexes into
 * one, and updateEstimate keeps a smoothed interval for each parameter id. Insertion order decides
 * the order of segments in build's output.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * entries holds either ChunkIndex values keyed by their first time or Estimate values keyed by parameter
 * id; build casts every value to ChunkIndex.
 */
public final class EstimateTable {
    public final LinkedHashMap entries;

    /**
     * Both branches build the same empty LinkedHashMap, so the argument has no effect on the
     * result.
     */
    public EstimateTable(int i) {
        if (i != 1) {
            this.entries = new LinkedHashMap();
        } else {
            this.entries = new LinkedHashMap();
        }
    }

    /**
     * An index with no times is skipped, and the first index seen for a given first time wins; a
     * later one with the same first time is dropped.
     */
    public void addIfAbsent(ChunkIndex chunkIndex) {
        long[] times = chunkIndex.timesUs;
        if (times.length > 0) {
            Long firstTime = Long.valueOf(times[0]);
            Map map = this.entries;
            if (!map.containsKey(firstTime)) {
                map.put(Long.valueOf(chunkIndex.timesUs[0]), chunkIndex);
            }
        }
    }

    /**
     * Joins the four arrays of every stored index end to end in insertion order. For example,
     * indexes with 2 and 3 chunks give arrays of 5 entries, and the first two entries come from
     * the earlier index.
     */
    public ChunkIndex build() {
        ArrayList sizeList = new ArrayList();
        ArrayList offsetList = new ArrayList();
        ArrayList durationList = new ArrayList();
        ArrayList timeList = new ArrayList();
        for (ChunkIndex chunkIndex : (Collection<ChunkIndex>) this.entries.values()) {
            sizeList.add(chunkIndex.sizes);
            offsetList.add(chunkIndex.offsets);
            durationList.add(chunkIndex.durationsUs);
            timeList.add(chunkIndex.timesUs);
        }
        int[][] sizeArrays = (int[][]) sizeList.toArray(new int[sizeList.size()][]);
        long total = 0;
        for (int[] sizeArray : sizeArrays) {
            total += sizeArray.length;
        }
        // Summing into a long and casting back detects a total above Integer.MAX_VALUE, which
        // checkArgument rejects before the sizes array is allocated.
        int i = (int) total;
        long totalAsInt = i;
        checkArgument(total == totalAsInt, "the total number of elements (%s) in the arrays must fit in an int", total);
        int[] sizes = new int[i];
        int position = 0;
        for (int[] sizeArray : sizeArrays) {
            System.arraycopy(sizeArray, 0, sizes, position, sizeArray.length);
            position += sizeArray.length;
        }
        long[] offsets = concat((long[][]) offsetList.toArray(new long[offsetList.size()][]));
        long[] durations = concat((long[][]) durationList.toArray(new long[durationList.size()][]));
        long[] times = concat((long[][]) timeList.toArray(new long[timeList.size()][]));
        return new ChunkIndex(sizes, offsets, durations, times);
    }

    /**
     * A NaN or infinite value removes the parameter's entry. Otherwise the entry is replaced with
     * the new point, the time j and a smoothed estimate.
     */
    public void updateEstimate(ParameterValue dataPoint, long j) {
        dataPoint.getClass();
        String str = dataPoint.parameterId;
        double abs = Math.abs(dataPoint.value);
        LinkedHashMap linkedHashMap = this.entries;
        if (abs <= Double.MAX_VALUE) {
            Estimate estimate = (Estimate) linkedHashMap.get(str);
            Long interval = null;
            Long elapsed = estimate != null ? Long.valueOf(j - estimate.lastTimestamp) : null;
            // Only intervals between 100 and 8000 feed the smoothed estimate.
            if (elapsed != null && 100 <= elapsed.longValue() && elapsed.longValue() < 8001) {
                interval = elapsed;
            }
            // When the interval is rejected, the previous estimate carries over unchanged, and it
            // may be null.
            Double smoothed = null;
            if (interval != null) {
                long longValue = interval.longValue();
                Double d;
                if (estimate != null && (d = estimate.estimate) != null) {
                    // Moves the old estimate 20 percent toward the new interval, so an old
                    // estimate of 1000 and an interval of 2000 give 1200. With no old estimate,
                    // the interval itself is used.
                    smoothed = Double.valueOf((((double) longValue) - d.doubleValue()) * 0.2d + d.doubleValue());
                } else {
                    smoothed = Double.valueOf((double) longValue);
                }
            } else if (estimate != null) {
                smoothed = estimate.estimate;
            }
            linkedHashMap.put(str, new Estimate(dataPoint, j, smoothed));
            return;
        }
        linkedHashMap.remove(str);
    }
    private static void checkArgument(boolean condition, String message, long value) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(message, value));
        }
    }

    /** The arrays joined end to end, in order. */
    private static long[] concat(long[]... arrays) {
        int length = 0;
        for (long[] array : arrays) {
            length += array.length;
        }
        long[] result = new long[length];
        int position = 0;
        for (long[] array : arrays) {
            System.arraycopy(array, 0, result, position, array.length);
            position += array.length;
        }
        return result;
    }
}
