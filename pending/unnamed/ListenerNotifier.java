/*
 * Wraps one callback with an executor and an int kind chosen by the constructor. When dispatch
 * receives a finished task, it checks the kind against the task's outcome and hands a runnable
 * holding this notifier and the task to the executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ListenerNotifier {
    public final Executor executor;
    public final Object callback;
    /**
     * Each notifier gets its own lock object, so the empty synchronized blocks in dispatch only
     * order against code that holds this instance's lock.
     */
    public final Object lock;
    /**
     * Kind is 0 for a CommandSink, 1 for an ErrorListener and 2 for a CompletionListener; dispatch
     * switches on it.
     */
    public final int kind;

    public ListenerNotifier(Executor executor, CommandSink onCompleteListener) {
        kind = 0;
        lock = new Object();
        this.executor = executor;
        callback = onCompleteListener;
    }

    public ListenerNotifier(Executor executor, ErrorListener onFailureListener) {
        kind = 1;
        lock = new Object();
        this.executor = executor;
        callback = onFailureListener;
    }

    public ListenerNotifier(Executor executor, CompletionListener onSuccessListener) {
        kind = 2;
        lock = new Object();
        this.executor = executor;
        callback = onSuccessListener;
    }

    /**
     * Kind 1 schedules only for unsuccessful tasks, kind 2 only for successful ones, and kind 0
     * for every task.
     */
    public final void dispatch(TaskCompletionState task) {
        switch (kind) {
            case 0:
                // The empty block takes and releases lock before scheduling, ordering this with
                // other code that holds lock.
                synchronized (lock) {
                }
                // The callback runs on whatever thread the executor uses, not inside dispatch.
                executor.execute(new TaskRunnable2(this, task, 8, false));
                break;
            case 1:
                if (!task.isSuccessful()) {
                    synchronized (lock) {
                    }
                    executor.execute(new TaskRunnable3(this, task, 10, false));
                }
                break;
            // The default branch covers kind 2, the only other value any constructor sets.
            default:
                if (task.isSuccessful()) {
                    synchronized (lock) {
                    }
                    executor.execute(new TaskRunnable2(this, task, 9, false));
                }
                break;
        }

    }
}
