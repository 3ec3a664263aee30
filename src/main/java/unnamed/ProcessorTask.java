package unnamed;

/**
 * Runs when a linked output closes: releases the processor's surface and unlinks the output.
 */
public final class ProcessorTask implements Runnable {
    public final SurfaceProcessor processor;
    public final int kind;

    public ProcessorTask(SurfaceProcessor processor, int kind) {
        this.processor = processor;
        this.kind = kind;
    }

    @Override
    public void run() {
        processor.release();
        processor.consumer = null;
    }
}
