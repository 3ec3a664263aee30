package unnamed;

import java.util.concurrent.Executor;

/**
 * A value that observers subscribe to; each observer gets the current value, then every change,
 * on its executor.
 */
public interface ConfigFlow {
    void subscribe(Executor executor, CallbackRelay observer);
}
