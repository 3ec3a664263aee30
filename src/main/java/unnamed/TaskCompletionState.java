/*
 * Implements a Task that holds one outcome, a result or an exception, guarded by one lock. Each
 * add method wraps its listener as an entry in the queue. Entries wait there while the task is
 * incomplete; once complete is set, flush drains them. Each entry checks the outcome when
 * dispatched and posts its listener to the executor only if its case applies.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * The task that a CompletionSource completes: once, with a result or an exception. Listeners wait in
 * the queue until the completion flushes it; a listener added after that runs at once.
 */
public final class TaskCompletionState extends Task<Object> {

    /** One waiting listener. */
    public interface Entry {
        /**
         * Called with the finished task; the entry reads the task's state to decide whether its
         * listener runs.
         */
        void dispatch(TaskCompletionState task);
    }

    /** The waiting listeners; flush hands the task to each once and empties the queue. */
    public static final class ListenerQueue {
        private final ArrayDeque<Entry> entries = new ArrayDeque<>();

        public final void add(TaskCompletionState task, Entry entry) {
            // The check and the enqueue share the lock, so an entry is either queued before
            // completion or dispatched right here. Dispatch happens outside the lock, so a
            // listener can call back into the task.
            synchronized (task.lock) {
                if (!task.complete) {
                    entries.add(entry);
                    return;
                }
            }
            entry.dispatch(task);
        }

        public final void flush(TaskCompletionState task) {
            // Each entry is polled under the lock and dispatched after the lock is released; the
            // loop ends at the first empty poll.
            while (true) {
                Entry entry;
                synchronized (task.lock) {
                    entry = entries.poll();
                }
                if (entry == null) {
                    return;
                }
                entry.dispatch(task);
            }
        }
    }

    public final Object lock = new Object();
    public final ListenerQueue listeners = new ListenerQueue();
    /**
     * A second name for the same queue object, not a separate queue.
     */
    public final ListenerQueue listenerQueue = listeners;
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    public final void ensureNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** The result of a successful task (the value a completion listener is told). */
    public final Object getState() {
        return getResult();
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final Object getResult() {
        synchronized (lock) {
            // Before completion this throws IllegalStateException; a stored exception is wrapped
            // in RuntimeExecutionException; otherwise the result is returned, which may be null.
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public final <X extends Throwable> Object getResult(Class<X> type) throws X {
        synchronized (lock) {
            // A stored exception of the requested type is rethrown unwrapped, for example an
            // IOException asked for as IOException. Before completion exception is null,
            // isInstance is false, and getResult throws IllegalStateException.
            if (type.isInstance(exception)) {
                throw type.cast(exception);
            }
        }
        return getResult();
    }

    @Override
    public final boolean isCanceled() {
        return canceled;
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A canceled task is unsuccessful even when no exception is stored.
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public final Task<Object> addOnSuccessListener(Executor executor, OnSuccessListener<? super Object> listener) {
        listeners.add(this, task -> {
            // Success is checked at dispatch time, so getResult inside cannot throw here.
            if (task.isSuccessful()) {
                executor.execute(() -> listener.onSuccess(task.getResult()));
            }
        });
        return this;
    }

    @Override
    public final Task<Object> addOnSuccessListener(OnSuccessListener<? super Object> listener) {
        // Without an executor the listener runs on the main thread.
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public final Task<Object> addOnSuccessListener(Activity activity, OnSuccessListener<? super Object> listener) {
        // The activity is not kept; the listener goes to the main thread, as in the plain
        // overload.
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public final Task<Object> addOnFailureListener(Executor executor, OnFailureListener listener) {
        listeners.add(this, task -> {
            Exception failure = task.getException();
            // Only a stored exception triggers this listener, so a task canceled without one calls
            // neither its success nor its failure listeners.
            if (failure != null) {
                executor.execute(() -> listener.onFailure(failure));
            }
        });
        return this;
    }

    @Override
    public final Task<Object> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public final Task<Object> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }
}
