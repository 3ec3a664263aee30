package unnamed;

import java.util.concurrent.Executor;

/**
 * The camera scope's executor (kind 1, the only one built): runs each task on its MainThreadScope's serial
 * executor and marks the running thread in the scope's currentThread while the task runs.
 */
public final class DispatchExecutor implements Executor {
    public final int kind;
    public final Object owner;

    public DispatchExecutor(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void execute(Runnable task) {
        MainThreadScope scope = (MainThreadScope) this.owner;
        scope.serialExecutor.execute(() -> {
            scope.currentThread.set(Thread.currentThread());
            try {
                task.run();
            } finally {
                scope.currentThread.remove();
            }
        });
    }
}
