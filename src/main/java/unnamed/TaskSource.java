package unnamed;

import java.util.concurrent.Executor;

/**
 * A source of one result: the future that completes with it, and completion listeners.
 */
public interface TaskSource {
    ListenableResult getTask();

    void addOnCompleteListener(Executor executor, CompletionCallback callback);

    void addListener(CompletionCallback callback);
}
