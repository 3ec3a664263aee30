/*
 * One-shot gate that threads wait on until some thread calls open; once open it stays open, and
 * all waiting and opening happen under the object's monitor.
 */
package unnamed;

import android.os.SystemClock;

public final class OpenGate {

    public final TimeSource clock;
    public boolean open;

    public OpenGate(TimeSource clock) {
        this.clock = clock;
    }

    public OpenGate() {
        this(TimeSource.SYSTEM);
    }

    /**
     * Loops on the flag to ride out spurious wakeups; interrupts are swallowed while waiting and
     * the thread's interrupt status is restored once the gate is open.
     */
    public final synchronized void awaitOpen() {
        boolean interrupted = false;
        while (!this.open) {
            try {
                this.clock.getClass();
                this.wait();
            } catch (InterruptedException ignored) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A zero or negative timeout just reports the current state. Otherwise the remaining time is
     * recomputed from elapsedRealtime after every wakeup, and false means the deadline passed
     * first.
     */
    public final synchronized boolean awaitOpenTimeout(long timeout) {
        if (timeout <= 0L) {
            return this.open;
        }
        this.clock.getClass();
        long now = SystemClock.elapsedRealtime();
        long deadline = timeout + now;
        // Overflowed deadline: wait without a limit
        if (deadline < now) {
            awaitOpen();
        } else {
            boolean interrupted = false;
            for (; !this.open && now < deadline; now = SystemClock.elapsedRealtime()) {
                try {
                    this.clock.getClass();
                    this.wait(deadline - now);
                } catch (InterruptedException ignored) {
                    interrupted = true;
                }
                this.clock.getClass();
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        return this.open;
    }

    /**
     * Returns true only for the call that actually opens the gate; later calls return false and
     * notify no one.
     */
    public final boolean open() {
        synchronized (this) {
            if (!this.open) {
                this.open = true;
                this.notifyAll();
                return true;
            }
        }
        return false;
    }
}
