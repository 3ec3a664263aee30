package unnamed;

/**
 * Coverage of one column of a pull log: how many cells hold a value and how many are missing,
 * the times of the first and last valid value, the rate of valid values per second (null with
 * fewer than two or no time span) and the longest time between two valid values (null with
 * fewer than two).
 */
public final class ColumnStats {
    public final int validCount;
    public final int missingCount;
    public final Float firstValid;
    public final Float lastValid;
    public final Float sampleRate;
    public final Float longestGap;

    public ColumnStats(int validCount, int missingCount, Float firstValid, Float lastValid, Float sampleRate, Float longestGap) {
        this.validCount = validCount;
        this.missingCount = missingCount;
        this.firstValid = firstValid;
        this.lastValid = lastValid;
        this.sampleRate = sampleRate;
        this.longestGap = longestGap;
    }
}
