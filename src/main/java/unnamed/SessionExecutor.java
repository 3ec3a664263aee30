package unnamed;

import java.util.concurrent.Executor;

/**
 * The executor that runs a camera extension session's callbacks.
 */
public interface SessionExecutor extends Executor {
}
