package unnamed;

import java.util.concurrent.Executor;

/** The executor that future callbacks run on: each task runs at once on the thread that completes the future. */
public final class CallbackExecutor implements Executor {
    public static final CallbackExecutor INSTANCE = new CallbackExecutor();

    private CallbackExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
