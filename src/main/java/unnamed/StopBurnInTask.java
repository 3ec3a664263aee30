package unnamed;

/** Runs BurnInRecorder.stopBurnIn again on the thread it is posted to (the main thread). */
public final class StopBurnInTask implements Runnable {
    public final BurnInRecorder recorder;
    public final int kind;

    public StopBurnInTask(BurnInRecorder recorder, int kind) {
        this.recorder = recorder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        recorder.stopBurnIn();
    }
}
