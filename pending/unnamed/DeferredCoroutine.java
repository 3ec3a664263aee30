/*
 * Couples a coroutine to a ConnectProgress job. Awaiting, results, resumption and joining are
 * forwarded to the job, while cancellation, failure and success of this coroutine cancel or close
 * it. installHandler puts at most one close handler into the job's CLOSE_HANDLER slot with
 * compare-and-set. It runs that handler at once if the slot already shows the job closed.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class DeferredCoroutine extends BaseClient implements ChannelScope, SendPort {
    public final ConnectProgress job;

    public DeferredCoroutine(final CoroutineContext context, final ConnectProgress job) {
        super(context, true);
        this.job = job;
    }

    @Override
    public final void onCancelled(final Throwable t) {
        // The cast requires a CancellationException; any other Throwable raises ClassCastException
        // here.
        final CancellationException ex = (CancellationException) t;
        // The job is cancelled before this coroutine, so the job sees the same cause first.
        this.job.closeOrCancel(ex, true);
        this.cancelCoroutine(ex);
    }

    @Override
    public final Object awaitSuspend(final kotlin.coroutines.Continuation s, final Object o) {
        return this.job.awaitSuspend(s, o);
    }

    @Override
    public final void cancel(final CancellationException ex) {
        if (this.isCancelled()) {
            return;
        }
        // A null cause is replaced by a JobCancellationException named from getJobName, so
        // onCancelled never receives null.
        if (ex == null) {
            this.onCancelled(new JobCancellationException(this.getJobName(), null, this));
        }
        else {
            this.onCancelled(ex);
        }
    }

    @Override
    public final Object getResult() {
        return this.job.getResult();
    }

    @Override
    public final Object tryResume(final Object o) {
        return this.job.tryResume(o);
    }

    @Override
    public final void handleException(final Throwable t, final boolean b) {
        // If the job accepts t as its close cause, nothing more is done; otherwise t is reported
        // only when b is false.
        if (this.job.closeOrCancel(t, false)) {
            return;
        }
        if (b) {
            return;
        }
        ParcelWriter.report(this.target, t);
    }

    @Override
    public final void onSuccess(final Object o) {
        // Normal completion closes the job with a null cause.
        this.job.close(null);
    }

    public final void installHandler(final CodeSwitcher codeSwitcher) {
        final ConnectProgress job = this.job;
        final AtomicReferenceFieldUpdater f0 = ConnectProgress.CLOSE_HANDLER;
        // Installs into an empty slot; the loop retries only while the slot still reads null, so
        // it exits once any value has been set.
        do {
            if (f0.compareAndSet(job, null, codeSwitcher)) {
                return;
            }
        } while (f0.get(job) == null);
        Object current;
        // When the slot holds HANDLER_CLOSED, it is swapped to HANDLER_INVOKED before the handler
        // runs, so only the thread that wins the swap calls it.
        while (true) {
            current = f0.get(job);
            final ProtocolDescriptor closed = Sentinel.HANDLER_CLOSED;
            if (current != closed) {
                break;
            }
            final ProtocolDescriptor invoked = Sentinel.HANDLER_INVOKED;
            do {
                if (f0.compareAndSet(job, closed, invoked)) {
                    codeSwitcher.handle(job.closeCause());
                    return;
                }
            } while (f0.get(job) == closed);
        }
        // Any other value means an earlier handler was already invoked (logged) or is still
        // registered (illegalState).
        if (current == Sentinel.HANDLER_INVOKED) {
            Logger4.report("Another handler was already registered and successfully invoked");
            return;
        }
        Diagnostics.illegalState(current, "Another handler is already registered: ");
    }

    @Override
    public final Object await(final kotlin.coroutines.Continuation continuation) {
        return this.job.await(continuation);
    }

    @Override
    public final Object joinSuspend(final ResumeFrame frame) {
        final ConnectProgress job = this.job;
        return ConnectProgress.joinSuspendInternal(job, frame);
    }
}
