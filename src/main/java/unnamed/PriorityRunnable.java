/*
 * Raises the running thread's priority before running the wrapped task: mode 0 sets -16 and any
 * other mode sets -3. The new priority stays on the thread after the task returns.
 */
package unnamed;

public final class PriorityRunnable implements Runnable {

    public final int mode;

    public final Runnable task;

    public PriorityRunnable(int i, Runnable runnable) {
        mode = i;
        task = runnable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                android.os.Process.setThreadPriority(-16);
                task.run();
                break;
            default:
                android.os.Process.setThreadPriority(-3);
                task.run();
                break;
        }
    }
}
