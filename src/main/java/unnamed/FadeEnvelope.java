/*
 * Computes a level for a timestamp. The level is zero before startTime and rises linearly to 0.5
 * over attackDuration. Once releaseStart is non-negative and reached, it moves from 1 -
 * releaseLevel toward 1 over releaseDuration.
 */
package unnamed;

public final class FadeEnvelope {
    public long startTime;
    public long endTime;
    public int holdDuration;
    public int attackDuration;
    public int releaseDuration;
    public float startLevel;
    public float endLevel;
    public float releaseLevel;
    public long releaseStart;

    public final float levelAt(long time) {
        if (time < this.startTime) {
            return 0.0f;
        }
        if (this.releaseStart >= 0 && time >= this.releaseStart) {
            float level = this.releaseLevel;
            // Example: releaseLevel 0.6, releaseDuration 100, time 50 past releaseStart gives
            // progress 0.5, so the level is 0.6 * 0.5 + 0.4 = 0.7.
            float progress = EcuPulseUtils.coerceInFloat((float)(time - this.releaseStart) / (float)this.releaseDuration, 0.0f, 1.0f);
            return (level * progress) + (1.0f - level);
        }
        // Example: attackDuration 200 and time 100 past startTime gives 0.5 * 0.5 = 0.25. From 200
        // onward, progress is clamped to 1, so the level stays at 0.5.
        return 0.5f * EcuPulseUtils.coerceInFloat((float)(time - this.startTime) / (float)this.attackDuration, 0.0f, 1.0f);
    }
}
