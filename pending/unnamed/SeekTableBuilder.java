/*
 * Builds seek points for one track from two parallel tables: seekTableValues3 holds unit counts
 * that are scaled into times, and seekTableValues2 holds the matching second values. The
 * constructor fixes the per-unit duration and the tags from the format and track index, and
 * seekPoints maps a time to the entries around it.
 */
package unnamed;

import java.math.RoundingMode;

public final class SeekTableBuilder {
    public final long durationUnits;
    public final TrackOutput extractorOutput;
    public final StreamFormat format;
    public final int seekTableBoxFlags;
    public long seekTableRevisionID;
    public int seekTableSampleCount;
    public int seekTableStartByteOffsetRelativePos;
    public int seekTableTableEntryCount;
    public final int seekTableTags;
    public int seekTableTimescale;
    public int seekTableTotalDurationSec;
    public int seekTableEntryIndex;
    public long[] seekTableValues2;
    public int[] seekTableValues3;
    public final boolean usePtsFromContainerSeekTable;

    public SeekTableBuilder(int i, StreamFormat format, TrackOutput trackOutput, boolean usePtsFromContainerSeekTable) {
        boolean knownType;
        int prefix;
        this.seekTableTimescale = format.length;
        this.format = format;
        this.usePtsFromContainerSeekTable = usePtsFromContainerSeekTable;
        int b = format.trackType();
        boolean typeTwo = true;
        if (b == 1 || b == 2) {
            knownType = true;
        } else {
            knownType = false;
        }
        // Only track types 1 and 2 are accepted; any other type fails this state check.
        AppUtils.checkState(knownType);
        if (b != 2) {
            typeTwo = false;
        }
        if (typeTwo) {
            prefix = 1667497984;
        } else {
            prefix = 1651965952;
        }
        // two ASCII digits of the index, low byte first
        int digits = (((i % 10) + 48) << 8) | ((i / 10) + 48);
        // Index 7 gives (55 << 8) | 48 and index 12 gives (50 << 8) | 49; the index must stay
        // within 0 to 99 for both parts to be digits.
        this.seekTableTags = prefix | digits;
        this.durationUnits = MathUtils.scaleValue(this.seekTableTimescale, format.scale * 1000000L, format.rate, RoundingMode.DOWN);
        this.extractorOutput = trackOutput;
        // Only type 2 tracks get a second tag built from the same digits; other types get -1 here.
        this.seekTableBoxFlags = typeTwo ? digits | 1650720768 : -1;
        this.seekTableRevisionID = -1L;
        this.seekTableValues2 = new long[512];
        this.seekTableValues3 = new int[512];
    }

    public final ConstantSeekPoint seekPoint(int index) {
        // Divides before multiplying, so the per-unit duration is truncated: 10,000,000 over
        // timescale 300 gives 33,333, and a stored 3 maps to 99,999.
        return new ConstantSeekPoint((this.durationUnits / ((long) this.seekTableTimescale)) * ((long) this.seekTableValues3[index]), this.seekTableValues2[index]);
    }

    public final ValuePair seekPoints(long time) {
        // With no entries, returns a point at time 0 carrying seekTableRevisionID, paired with
        // itself.
        if (this.seekTableTableEntryCount == 0) {
            ConstantSeekPoint point = new ConstantSeekPoint(0L, this.seekTableRevisionID);
            return new ValuePair(point, point);
        }
        // Converts the time to units with the same truncated step, so with 33,333 per unit a time
        // of 100,000 gives target 3.
        int target = (int) (time / (this.durationUnits / ((long) this.seekTableTimescale)));
        int index = MathUtils.searchFloor(this.seekTableValues3, target, true, true);
        if (this.seekTableValues3[index] == target) {
            ConstantSeekPoint seekPoint = seekPoint(index);
            return new ValuePair(seekPoint, seekPoint);
        }
        // Otherwise the found entry and the following one bracket the time; at the last slot the
        // found point is returned twice.
        ConstantSeekPoint seekPoint2 = seekPoint(index);
        int next = index + 1;
        if (next < this.seekTableValues2.length) {
            return new ValuePair(seekPoint2, seekPoint(next));
        }
        return new ValuePair(seekPoint2, seekPoint2);
    }
}
