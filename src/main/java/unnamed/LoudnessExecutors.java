package unnamed;

import java.util.concurrent.Executor;

/** Runs each loudness callback at once, on the thread that delivers it. */
public enum LoudnessExecutors implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
