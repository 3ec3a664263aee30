package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler bound to one looper. Subclasses handle its messages; callers that only schedule work use
 * execute() and handler, the handler itself.
 */
public class LooperHandler extends Handler {
    public final int kind;
    public final Handler handler = this;

    public LooperHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    /** Runs the task on the handler's looper. */
    public final boolean execute(Runnable task) {
        return post(task);
    }
}
