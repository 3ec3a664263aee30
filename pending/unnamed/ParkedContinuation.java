/*
 * Coroutine completion handle for a thread that waits while parked. It keeps the waiting thread
 * and a result queue, and wakes that thread once the coroutine completes.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.locks.LockSupport;

public final class ParkedContinuation extends CoroutineBase {

    public final Thread waitingThread;

    public final WorkQueueBase result;

    public ParkedContinuation(CoroutineContext context, Thread waitingThread, WorkQueueBase result) {
        super(context, true);
        this.waitingThread = waitingThread;
        this.result = result;
    }

    @Override
    public final void afterCompletion(Object state) {
        // wake the parked waiter unless completion happens on its own thread
        if (!Intrinsics.areEqual(Thread.currentThread(), waitingThread)) {
            // When completion runs on the waiting thread itself, that thread is running rather
            // than parked, so only another thread needs to unpark it.
            LockSupport.unpark(waitingThread);
        }
    }
}
