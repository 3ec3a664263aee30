package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ParkedContinuation extends CoroutineBase {

    public final Thread waitingThread;

    public final WorkQueueBase result;

    public ParkedContinuation(CoroutineContext2 context, Thread waitingThread, WorkQueueBase result) {
        super(context, true);
        this.waitingThread = waitingThread;
        this.result = result;
    }

    @Override
    public final void afterCompletion(Object state) {
        // wake the parked waiter unless completion happens on its own thread
        if (!Intrinsics.c(Thread.currentThread(), waitingThread)) {
            LockSupport.unpark(waitingThread);
        }
    }
}
