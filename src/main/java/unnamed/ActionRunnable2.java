package unnamed;

/** Runs a block posted to an executor (BurnInRecorder.runOnMainThread). */
public final class ActionRunnable2 implements Runnable {
    public final ValueSupplier block;
    public final int kind;

    public ActionRunnable2(ValueSupplier block, int kind) {
        this.block = block;
        this.kind = kind;
    }

    @Override
    public final void run() {
        block.get();
    }
}
