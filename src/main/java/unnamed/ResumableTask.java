/*
 * A Runnable carrying a resume time and an active flag, both set at construction.
 */
package unnamed;

public abstract class ResumableTask implements Runnable {
    public boolean active;
    public long resumeTime;

    public ResumableTask(long j, boolean z) {
        this.resumeTime = j;
        this.active = z;
    }
}
