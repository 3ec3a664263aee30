/*
 * Runs a task on a thread named fonts-androidx at the Android background priority level, 10, which
 * is set from inside run because Process.setThreadPriority affects the calling thread.
 */
package unnamed;

import android.os.Process;

public final class FontThread extends Thread {
    public final int priority;

    public FontThread(Runnable runnable) {
        super(runnable, "fonts-androidx");
        this.priority = 10;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(this.priority);
        super.run();
    }
}
