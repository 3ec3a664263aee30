/*
 * Completes this observer's deferred with each output, then advances the owning frame's shared
 * progress stage by a compare-and-set loop, so the stage changes once per output without locks.
 */
package unnamed;

import kotlinx.coroutines.CompletableDeferred;
import java.util.Iterator;

public final class StateObserver extends BaseObserver implements OutputObserver {
    /**
     * Frame whose shared stage holder each output advances; fixed at construction.
     */
    public final Frame owner;

    public StateObserver(Frame frame) {
        this.owner = frame;
    }

    @Override
    public final void doOnNext(Object o) {
        ProgressStage progressStage;
        ProgressStage progressStage2;
        ((CompletableDeferred) this.deferred).complete(new OutputResult(o));
        Frame frame = this.owner;
        AtomicStateHolder atomicStateHolder = frame.state;
        // Stage 0 moves to FRAME_INFO_COMPLETE and stage 2 to COMPLETE; any other stage throws.
        // Retries if another thread changed the stage first.
        do {
            progressStage = (ProgressStage) atomicStateHolder.value;
            // Example: a frame at ordinal 0 moves to FRAME_INFO_COMPLETE; a later output succeeds
            // only if the stage it then reads has ordinal 2.
            int ordinal = progressStage.ordinal();
            if (ordinal == 0) {
                progressStage2 = ProgressStage.FRAME_INFO_COMPLETE;
            } else {
                if (ordinal != 2) {
                    throw new IllegalStateException("Unexpected frame state for " + frame + "! State is " + progressStage + " ");
                }
                progressStage2 = ProgressStage.COMPLETE;
            }
        } while (!atomicStateHolder.compareAndSetValue(progressStage, progressStage2));
        Iterator it = frame.listeners.iterator();
        if (it.hasNext()) {
            throw ErrorUtils.fromIterator(it);
        }
        if (progressStage2 == ProgressStage.COMPLETE) {
            Iterator it2 = frame.listeners.iterator();
            if (it2.hasNext()) {
                throw ErrorUtils.fromIterator(it2);
            }
        }
    }
}
