package unnamed;

/** A span of rows, from startRow up to endRowExclusive, with its start and end time in seconds. */
public final class WotWindow {
    /**
     * Nothing here checks that startRow <= endRowExclusive or that startSec <= endSec.
     */
    public final int startRow;
    public final int endRowExclusive;
    public final float startSec;
    public final float endSec;
    /** The same bounds under the names the analyzer and the review screen read them by. */
    public final int endRow;
    public final int startIndex;
    public final int endIndex;
    public final float startTime;
    public final float endTime;

    public WotWindow(int startRow, int endRowExclusive, float startSec, float endSec) {
        this.startRow = startRow;
        this.endRowExclusive = endRowExclusive;
        this.startSec = startSec;
        this.endSec = endSec;
        this.endRow = endRowExclusive;
        this.startIndex = startRow;
        this.endIndex = endRowExclusive;
        this.startTime = startSec;
        this.endTime = endSec;
    }

    /**
     * Float.compare treats two NaN times as equal and keeps 0.0 apart from -0.0, which matches
     * Float.hashCode, so equal windows always share a hash.
     */
    @Override public boolean equals(Object o) { if (this==o) return true; if (!(o instanceof WotWindow)) return false; WotWindow other=(WotWindow)o; if (startRow!=other.startRow) return false; if (endRowExclusive!=other.endRowExclusive) return false; if (Float.compare(startSec,other.startSec)!=0) return false; if (Float.compare(endSec,other.endSec)!=0) return false; return true; }
    @Override public int hashCode() { int r=Integer.hashCode(startRow)*31; r=CompatUtil.hashStep(endRowExclusive,r,31); r=(Float.hashCode(startSec)+r)*31; return Float.hashCode(endSec)+r; }
    @Override public String toString() { return TextBuilders.start("WotWindow(startRow=",startRow,", endRowExclusive=",endRowExclusive,", startSec=").append(startSec).append(", endSec=").append(endSec).append(")").toString(); }
}
