/*
 * Handles one completion result for a Frame. A null or CountResult value becomes a fresh
 * CountResult offered to the inherited deferred. Any other value is treated as a ServiceHolder,
 * reduced to a ManagedResource and offered, and a resource the deferred refuses is released here.
 * The shared RefCounter is then decremented, and the call that brings it to zero also decrements
 * the frame's stats counter. The call that zeroes that counter advances the frame state in a
 * compare-and-set loop, and the listener checks along the way require the frame to have no
 * listeners.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CompletionObserver extends BaseCompletion implements CompletionHandler {

    /**
     * Frame whose stats counter, state and listeners are touched once the pending count reaches
     * zero.
     */
    public final Frame owner;
    public final int startIndex;
    public final int endIndex;
    /**
     * Counter shared with the other observers of the same frame; each onComplete that reaches the
     * end decrements it once.
     */
    public final RefCounter pendingCounter;

    public CompletionObserver(Frame owner, int startIndex, int endIndex, RefCounter pendingCounter) {
        super();
        this.owner = owner;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.pendingCounter = pendingCounter;
    }

    @Override
    public final void onComplete(Object obj) {
        ManagedResource discardedResource;

        final boolean isCountResult = obj instanceof CountResult;
        // Any non-null value that is not a CountResult must be a ServiceHolder, otherwise this
        // cast throws ClassCastException.
        final ServiceHolder ourResource = (ServiceHolder) (!isCountResult && obj != null ? obj : null);
        if (ourResource == null) {
            // A null result is counted as 2, while a CountResult keeps its own count, e.g.
            // CountResult(5) is offered again as a new CountResult(5).
            int frameCount = 2;

            if (obj != null)
                frameCount = isCountResult ? ((CountResult) obj).count : 1;

            final CountResult countResult = new CountResult(frameCount);

            ((Deferred2) deferred).offer(new OutputResult(countResult));
        } else {
            final ManagedResource ar;

            if (ourResource instanceof ManagedResource) {
                ar = ((ManagedResource) ourResource).getResource();
            } else {
                // Otherwise the holder is asked for a ManagedResource service, and a new
                // ManagedResource is built around the holder only if it has none.
                ManagedResource ar2 = (ManagedResource) ourResource.getService(Reflection.classOf(ManagedResource.class));
                if (ar2 != null) {
                    ar = ar2.getResource();
                } else {
                    // Wrap the holder when it has no resource of its own
                    final ContinuationState ss = new ContinuationState(ourResource);
                    ar = new ManagedResource(ourResource, ss);
                }
            }
            discardedResource = ar;

            final OutputResult outputResult = new OutputResult(discardedResource);
            // A false return means the deferred did not take the resource, so this method still
            // holds it and releases it below.
            final boolean successfullyOffered = ((Deferred2) deferred).offer(outputResult);

            if (!successfullyOffered) {
                // Release the resource that was not accepted
                if (discardedResource instanceof AutoCloseable) {
                    discardedResource.close();
                } else if ((Object) discardedResource instanceof ExecutorService) {
                    ExecutorService es = (ExecutorService) (Object) discardedResource;
                    // The shared common pool is never shut down here, and an executor that has
                    // already terminated is left alone.
                    if (es != ForkJoinPool.commonPool()) {
                        if (!es.isTerminated()) {
                            boolean wasTerminatedOnTime = false;
                            es.shutdown();
                            boolean isShutdownInterrupted = false;

                            // Waits in one-day slices until termination. The first interrupt
                            // escalates to shutdownNow, later ones change nothing, and the
                            // interrupt flag is restored after the loop.
                            while (!wasTerminatedOnTime) {
                                try {
                                    wasTerminatedOnTime = es.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException e) {
                                    if (!isShutdownInterrupted) {
                                        es.shutdownNow();
                                        isShutdownInterrupted = true;
                                    }
                                }
                            }

                            if (isShutdownInterrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else {
                    // A refused resource that is neither closeable nor an executor goes to
                    // throwIllegalArgument, and the return skips the counter decrements below.
                    CodeSwitcher.throwIllegalArgument();
                    return;
                }
            }
        }

        final AtomicIntegerFieldUpdater countUpdater = RefCounter.countUpdater;
        // Only the call that takes the pending count to zero continues, so the frame's stats
        // counter drops once per group of observers sharing pendingCounter.
        if (countUpdater.decrementAndGet(pendingCounter) == 0) {
            final Iterator<Listener> listenerIterator = owner.listeners.iterator();
            if (listenerIterator.hasNext()) {
                throw StringFormatter.unexpectedElement(listenerIterator);
            }
            final Frame gateway = owner;
            // The stats counter uses the same field updater, so a frame can wait on several such
            // groups, and only the last one to finish advances the state.
            if (countUpdater.decrementAndGet(gateway.stats) == 0) {
                final AtomicStateHolder stateFlow = gateway.state;
                boolean flag;
                ProgressStage validationValue;
                // Advance the frame state atomically
                do {
                    // The state is re-read on each try. Ordinal 0 moves to
                    // STREAM_RESULTS_COMPLETE, ordinal 1 moves to COMPLETE, and any other ordinal
                    // throws IllegalStateException. A failed compare-and-set means another thread
                    // changed the state, so the switch runs again on the new value.
                    final Object oldState = stateFlow.value;
                    final ProgressStage oldState2 = (ProgressStage) oldState;
                    switch (oldState2.ordinal()) {
                        case 0: {
                            validationValue = ProgressStage.STREAM_RESULTS_COMPLETE;
                            break;
                        }
                        case 1: {
                            validationValue = ProgressStage.COMPLETE;
                            break;
                        }
                        default: {
                            throw new IllegalStateException("Unexpected frame state for " + gateway + "! State is " + oldState2 + " ");
                        }
                    }
                    flag = stateFlow.compareAndSetValue(oldState, validationValue);
                } while (!flag);
                final Iterator<Listener> iterator = gateway.listeners.iterator();
                if (iterator.hasNext()) {
                    throw StringFormatter.unexpectedElement(iterator);
                }
                if (validationValue == ProgressStage.COMPLETE) {
                    final Iterator<Listener> iterator2 = gateway.listeners.iterator();
                    if (iterator2.hasNext()) {
                        throw StringFormatter.unexpectedElement(iterator2);
                    }
                }
            }
        }
    }
}
