/*
 * Wraps one result, which may be null as in the shared EMPTY instance, into a future through
 * AppUtils2.wrapOptional. getTask returns that future, addOnCompleteListener wraps the callback in
 * a MessageTask run on the given executor, and addListener ignores its callback.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class EmptyTask implements TaskSource {

    public static final EmptyTask EMPTY = new EmptyTask((Object) null);

    public final ImmediateFuture task;

    public EmptyTask(Object result) {
        this.task = AppUtils2.wrapOptional(result);
    }

    @Override
    public ListenableResult getTask() {
        return this.task;
    }

    @Override
    public void addOnCompleteListener(Executor executor, CompletionCallback callback) {
        MessageTask onCompleteCallback = new MessageTask(this, 21, callback);
        this.task.addListener(onCompleteCallback, executor);
    }

    @Override
    public void addListener(CompletionCallback callback) {
    }
}
