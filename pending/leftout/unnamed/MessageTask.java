package unnamed;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * A Runnable handed to executors and future listeners; kind selects what it runs with its owner
 * and its argument.
 */
public final class MessageTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public MessageTask(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // SerialExecutor: run the task, then hand on the next one even if it threw.
                SerialExecutor executor = (SerialExecutor) owner;
                try {
                    ((Runnable) arg).run();
                } finally {
                    executor.scheduleNext();
                }
                return;
            }
            case 16: {
                // A camera finished releasing: once none is left, the registry's deinit completes.
                CameraRegistry registry = (CameraRegistry) owner;
                synchronized (registry.lock) {
                    registry.releasingCameras.remove(arg);
                    if (registry.releasingCameras.isEmpty() && registry.deinitCompleter != null) {
                        registry.deinitCompleter.set(null);
                        registry.deinitCompleter = null;
                        registry.deinitFuture = null;
                    }
                }
                return;
            }
            case 18:
                ((FutureCompleter) arg).set(null);
                return;
            case 19:
                ((Listener2) owner).onMessage((Message3) arg);
                return;
            case 20:
                ((BurnInRecorder) owner).startBurnIn((List) arg);
                return;
            default: {
                // EmptyTask: hands the wrapped result to the completion callback.
                Object value;
                try {
                    value = ((EmptyTask) owner).task.get();
                } catch (ExecutionException e) {
                    value = e.getCause();
                }
                ((CompletionCallback) arg).onValue(value);
            }
        }
    }
}
