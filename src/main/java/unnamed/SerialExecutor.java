package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs submitted tasks one at a time on a backing Executor. */
public final class SerialExecutor implements Executor {
    public final CallbackExecutor executor;
    public final ArrayDeque tasks;
    public Runnable active;
    public final Object lock;

    public SerialExecutor(CallbackExecutor executor) {
        this.executor = executor;
        lock = new Object();
        tasks = new ArrayDeque<>();
    }

    @Override
    public final void execute(Runnable r) {
        synchronized (lock) {
            // Tasks run in submission order; one is handed on here only when none is active.
            tasks.add(new MessageTask(this, 1, r));
            if (active == null) {
                scheduleNext();
            }
        }
    }

    /** Schedules the next task or clears the active slot when the queue is empty. */
    public final void scheduleNext() {
        synchronized (lock) {
            // Runs under the same lock as execute, so a task added meanwhile is never left waiting
            // with active null.
            Runnable runnable = (Runnable) tasks.poll();
            active = runnable;
            if (runnable != null) {
                executor.execute(runnable);
            }
        }
    }
}
