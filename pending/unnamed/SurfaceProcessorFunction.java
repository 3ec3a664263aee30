/*
 * Wraps an incoming Surface as a SurfaceOutput and links it as the processor's consumer, returning
 * an already-completed result. apply first acquires the processor, and a
 * SurfaceUnavailableException comes back inside an ImmediateFuture rather than being thrown. On
 * success it builds the output from the mode, the spec size and both transforms, registers a
 * ProcessorTask on the output's close future, and stores the output as the consumer.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.Objects;

public final class SurfaceProcessorFunction implements Action {
    public final Disposable disposable;
    public final SurfaceProcessor surfaceProcessor;
    public final int mode;
    public final Transform2 firstTransform;
    public final Transform2 secondTransform;

    public SurfaceProcessorFunction(Disposable disposable, SurfaceProcessor surfaceProcessor, int mode, Transform2 firstTransform, Transform2 secondTransform) {
        this.disposable = disposable;
        this.surfaceProcessor = surfaceProcessor;
        this.mode = mode;
        this.firstTransform = firstTransform;
        this.secondTransform = secondTransform;
    }

    @Override
    public final ListenableResult apply(Object input) {
        SurfaceProcessor processor = this.surfaceProcessor;
        Surface surface = (Surface) input;
        Objects.requireNonNull(surface);
        try {
            // Acquiring first means a failure returns before any output is built or listener
            // registered.
            processor.acquire();
        } catch (SurfaceUnavailableException e) {
            return new ImmediateFuture(1, e);
        }
        // The output size comes from the disposable's spec, not from the surface itself.
        Size size = disposable.spec.size;
        SurfaceOutput output = new SurfaceOutput(surface, mode, size, firstTransform, secondTransform);
        ProcessorTask task = new ProcessorTask(processor, 1);
        java.util.concurrent.Executor executor = Runnable::run;
        // The task runs on whichever thread completes the output's close future.
        output.closeFuture.addListener(task, executor);
        // A processor takes only one consumer.
        CollectionUtils.checkState("Consumer can only be linked once.", processor.consumer == null);
        // This is reached only when the check above found no consumer already linked.
        processor.consumer = output;
        return new ImmediateFuture(0, output);
    }
}
