/*
 * Disposes its owner. In mode 0 it does this by queueing a mode-1 copy of itself on the background
 * executor, so the disposal runs through that executor instead.
 */
package unnamed;

public final class DelayedTask2 implements Runnable {
    public final int mode;
    public final Disposable owner;

    public DelayedTask2(Disposable owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Disposable disposable = this.owner;
        // mode 0 hands the work to the executor, any other mode disposes the owner
        switch (i) {
            case 0:
                MathUtil.backgroundExecutor().execute(new DelayedTask2(disposable, 1));
                return;
            default:
                // Checking the disposed flag first avoids a second dispose call when the owner was
                // already disposed.
                if (disposable.disposed) {
                    return;
                }
                disposable.dispose();
                return;
        }
    }
}
