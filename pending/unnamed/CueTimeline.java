/*
 * Keeps DataChunk entries sorted by startTimeUs and answers time queries against them: which
 * chunks are active at a time, when that set next changes, and which boundary comes before a time.
 * Every query walks from the front and stops at the first chunk starting after the query time,
 * which only works because add preserves the start order.
 */
package unnamed;

import java.util.ArrayList;

public final class CueTimeline implements CueSource {
    /**
     * Compares chunks by a first key in natural order and breaks ties with a second key in reverse
     * order; both keys come from the MergedLambda instances built below.
     */
    public static final CompositeOrdering ordering;

    public final ArrayList cues = new ArrayList();

    static {
        NaturalOrder natural = NaturalOrder.NATURAL;
        MergedLambda firstKey = new MergedLambda(18);
        Comparator2 firstComparator = new Comparator2(firstKey, natural);
        NaturalOrder reverse = NaturalOrder.REVERSE;
        MergedLambda secondKey = new MergedLambda(19);
        Comparator2 secondComparator = new Comparator2(secondKey, reverse);
        ordering = new CompositeOrdering(firstComparator, secondComparator);
    }

    /**
     * Drops every chunk whose end is before j and stops at the first chunk starting after j. For
     * [0,10), [5,20), [30,40) and j = 15, the first is removed, the second stays because it is
     * still running, and the walk stops at the third.
     */
    @Override
    public final void discardTo(long j) {
        int i = 0;
        while (true) {
            ArrayList arrayList = this.cues;
            if (i >= arrayList.size()) {
                return;
            }
            long j2 = ((DataChunk) arrayList.get(i)).startTimeUs;
            if (j > j2 && j > ((DataChunk) arrayList.get(i)).endTimeUs) {
                arrayList.remove(i);
                // Steps back so the element shifted into slot i by the removal is checked next.
                i--;
            } else if (j < j2) {
                return;
            }
            i++;
        }
    }

    /**
     * Collects chunks with start <= j < end, sorts them with ordering and concatenates their cues.
     * Returns the empty list when nothing is stored or when j is before the first start.
     */
    @Override
    public final ImmutableList getCues(long j) {
        ArrayList arrayList;
        if (!this.cues.isEmpty() && j >= ((DataChunk) this.cues.get(0)).startTimeUs) {
            ArrayList arrayList2 = new ArrayList();
            int i = 0;
            while (true) {
                arrayList = this.cues;
                if (i >= arrayList.size()) {
                    break;
                }
                DataChunk cuesWithStartTime = (DataChunk) arrayList.get(i);
                if (j >= cuesWithStartTime.startTimeUs && j < cuesWithStartTime.endTimeUs) {
                    arrayList2.add(cuesWithStartTime);
                }
                if (j < cuesWithStartTime.startTimeUs) {
                    break;
                }
                i++;
            }
            RegularImmutableList sortedCopy =
                    ImmutableList.sortedCopyOf(CueTimeline.ordering, arrayList2);
            ImmutableListBuilder builder = ImmutableList.builder();
            for (int i2 = 0; i2 < sortedCopy.size; i2++) {
                builder.addAll(((DataChunk) sortedCopy.get(i2)).cues);
            }
            return builder.build();
        }
        ImmutableListItr emptyItr = ImmutableList.EMPTY_ITR;
        return RegularImmutableList.EMPTY;
    }

    @Override
    public final void clear() {
        this.cues.clear();
    }

    /**
     * Returns the next time after j at which the active set changes. This is the smallest end
     * among chunks running at j, or the start of the first later chunk if that is smaller. For
     * [0,10), [5,8), [20,30) and j = 6 the candidates are 10, 8 and 20, so the result is 8.
     * Long.MIN_VALUE means there is no such time.
     */
    @Override
    public final long getNextTimeUs(long j) {
        long min = -9223372036854775807L;
        int i = 0;
        while (true) {
            ArrayList arrayList = this.cues;
            if (i >= arrayList.size()) {
                break;
            }
            long startTimeUs = ((DataChunk) arrayList.get(i)).startTimeUs;
            long endTimeUs = ((DataChunk) arrayList.get(i)).endTimeUs;
            if (j < startTimeUs) {
                if (min != -9223372036854775807L) {
                    startTimeUs = Math.min(min, startTimeUs);
                }
                min = startTimeUs;
                break;
            }
            if (j < endTimeUs) {
                min = min == -9223372036854775807L ? endTimeUs : Math.min(min, endTimeUs);
            }
            i++;
        }
        return min != -9223372036854775807L ? min : Long.MIN_VALUE;
    }

    /**
     * Rejects a chunk through checkState when its startTimeUs or durationUs equals the
     * -9223372036854775807 marker. Returns whether j falls inside the new chunk.
     */
    @Override
    public final boolean add(DataChunk dataChunk, long j) {
        long j2 = dataChunk.startTimeUs;
        boolean z = true;
        boolean z2 = j2 != -9223372036854775807L;
        AppUtils.checkState(z2);
        if (dataChunk.durationUs == -9223372036854775807L) {
            z = false;
        }
        AppUtils.checkState(z);
        boolean z3 = j2 <= j && j < dataChunk.endTimeUs;
        int size = this.cues.size() - 1;
        // Scans backwards for the last chunk starting at or before the new one and inserts after
        // it, so equal starts keep their arrival order. An empty list or an earliest start puts
        // the chunk at index 0.
        while (true) {
            if (size < 0) {
                this.cues.add(0, dataChunk);
                break;
            } else if (j2 >= ((DataChunk) this.cues.get(size)).startTimeUs) {
                this.cues.add(size + 1, dataChunk);
                break;
            } else {
                size--;
            }
        }
        return z3;
    }

    /**
     * Returns the latest boundary at or before j, where both passed ends and reached starts count.
     * For [0,10), [5,20) and j = 12, the first chunk gives 10 and the second gives 5, so the
     * result is 10.
     */
    @Override
    public final long getAdjustedTimeUs(long j) {
        if (this.cues.isEmpty() || j < ((DataChunk) this.cues.get(0)).startTimeUs) {
            return -9223372036854775807L;
        }
        long itemStartTimeUs = ((DataChunk) this.cues.get(0)).startTimeUs;
        for (int i = 0; i < this.cues.size(); i++) {
            long startTimeUs = ((DataChunk) this.cues.get(i)).startTimeUs;
            long endTimeUs = ((DataChunk) this.cues.get(i)).endTimeUs;
            if (endTimeUs <= j) {
                itemStartTimeUs = Math.max(itemStartTimeUs, endTimeUs);
            } else if (startTimeUs <= j) {
                itemStartTimeUs = Math.max(itemStartTimeUs, startTimeUs);
            } else {
                return itemStartTimeUs;
            }
        }
        return itemStartTimeUs;
    }
}
