/*
 * Runs a caller's task on the current thread and then shuts down the shared executor
 * SharedExecutor.INSTANCE and waits for it to finish, on both the normal and the failing path. A
 * failure is first recorded with the default profiler and then rethrown once the shutdown has run.
 * The shutdown follows the usual ExecutorService sequence: shutdown, repeated awaitTermination,
 * and one shutdownNow if the waiting thread is interrupted. As a ClickListener it also returns the
 * registry reached through the owning fragment.
 */
package unnamed;

import android.system.Os;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ExecutorTaskRunner implements ClickListener {
    /**
     * Fragment consulted by apply_2, which takes its registry from the parent link when one is set
     * and otherwise from the host.
     */
    public final BaseFragment owner;

    public ExecutorTaskRunner(BaseFragment owner) {
        super();
        this.owner = owner;
    }

    /**
     * The runnable runs synchronously, so the executor is only shut down after it returns or
     * throws, and the method does not return until that shutdown has finished.
     */
    public void runAndShutdown(String label, Runnable runnable) {
        SharedExecutor executor = SharedExecutor.INSTANCE;
        // Each awaitTermination call waits at most one day, but the loop below repeats until the
        // executor reports termination, so the total wait has no limit.
        TimeUnit timeUnit = TimeUnit.DAYS;
        ProfileTree profiler = ProfileTree.DEFAULT;
        SensorDecoder2 monitor = profiler.config;
        if(Boolean.FALSE.booleanValue()) {
            KeyedTrackCache keyedTrackCache = profiler.processInfo;
            Thread thread = Thread.currentThread();
            long threadId = thread.getId();
            CacheEntry cacheEntry = keyedTrackCache.latestTrack;
            CacheEntry previousEntry = keyedTrackCache.previousTrack;
            if(cacheEntry == null ? true : cacheEntry.threadId != threadId) {
                if(previousEntry == null ? false : previousEntry.threadId == threadId) {
                    cacheEntry = previousEntry;
                }
                else {
                    cacheEntry = keyedTrackCache.getOrCreateTrack(threadId, Os.gettid(), thread.getName());
                    keyedTrackCache.previousTrack = keyedTrackCache.latestTrack;
                    keyedTrackCache.latestTrack = cacheEntry;
                }
            }
            cacheEntry.descriptor.getClass();
            cacheEntry.process.getClass();
            cacheEntry.descriptor.getClass();
            BaseFragment fragment = this.owner;
            fragment.identity.getClass();
            int fragmentId = fragment.fragmentId;
            if(fragmentId != 0) {
                Integer.toHexString(fragmentId);
            }
        }

        // Shared by both shutdown paths: it records that an interrupt arrived while waiting, so
        // shutdownNow is called at most once and the thread's interrupt status is restored at the
        // end.
        boolean interrupted = false;
        try {
            runnable.run();
        }
        catch(Throwable throwable) {
            try {
                label.concat(".exception");
                // The exception is recorded before it is rethrown, and the finally block still
                // shuts the executor down before the throwable leaves the method.
                AppGlobals.recordException(profiler, throwable);
                throw throwable;
            }
            finally {
                // the executor is shut down before the failure leaves this method
                if(!(executor instanceof AutoCloseable)) {
                    if(!((Object)executor instanceof ExecutorService)) {
                        CodeSwitcher.throwIllegalArgument();
                        return;
                    }

                    ExecutorService service = (ExecutorService)(Object)executor;
                    // The common ForkJoinPool is skipped, because shutting it down has no effect
                    // and the wait loop would never see it terminate.
                    if(service != ForkJoinPool.commonPool()) {
                        boolean terminated = service.isTerminated();
                        if(!terminated) {
                            // shutdown stops new submissions but lets tasks already queued
                            // complete, and the loop then blocks until they have.
                            service.shutdown();
                            while(!terminated) {
                                try {
                                    terminated = service.awaitTermination(1L, timeUnit);
                                }
                                catch(InterruptedException ignored) {
                                    if(!interrupted) {
                                        // The first interrupt escalates to shutdownNow, which
                                        // cancels running tasks; any later interrupts are
                                        // swallowed and the loop keeps waiting.
                                        service.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }

                            if(interrupted) {
                                // Restores the interrupt status that catching InterruptedException
                                // cleared, so the caller can still see that it was interrupted.
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                }
            }
        }

        // On the normal path the same shutdown-and-wait sequence runs after the runnable has
        // returned.
        if(!(executor instanceof AutoCloseable)) {
            if(!((Object)executor instanceof ExecutorService)) {
                CodeSwitcher.throwIllegalArgument();
                return;
            }

            ExecutorService service = (ExecutorService)(Object)executor;
            if(service != ForkJoinPool.commonPool()) {
                boolean terminated = service.isTerminated();
                if(!terminated) {
                    service.shutdown();
                    while(!terminated) {
                        try {
                            terminated = service.awaitTermination(1L, timeUnit);
                        }
                        catch(InterruptedException ignored) {
                            if(!interrupted) {
                                service.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }

                    if(interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    @Override
    public Object apply_2(Object value) {
        // The parent link's host registry takes priority; requireHost() is only consulted when the
        // fragment has no parent link.
        BaseFragment fragment = this.owner;
        ParentLink parent = fragment.parentLink;
        if(parent != null) {
            return parent.host.registry;
        }
        return fragment.requireHost().registry;
    }
}
