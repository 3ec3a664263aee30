/*
 * A CancellationException that carries the coroutine Job it belongs to and compares by value, so
 * two instances are equal when message, job and cause all match. It never records a stack trace,
 * which keeps creating one cheap.
 */
package unnamed;

import kotlinx.coroutines.NonCancellable;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    public final transient Job job;

    /**
     * The cause is attached with initCause only when non-null; otherwise it stays unset and
     * getCause returns null.
     */
    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;
        if (cause != null) {
            initCause(cause);
        }
    }

    // A missing job is treated as NonCancellable.INSTANCE in equals, hashCode and toString
    @Override 
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof JobCancellationException) {
                JobCancellationException other = (JobCancellationException) obj;
                if (Intrinsics.areEqual(other.getMessage(), getMessage())) {
                    Job otherJob = other.job;
                    Job job = otherJob == null ? NonCancellable.INSTANCE : otherJob;
                    Job thisJob = this.job;
                    if (Intrinsics.areEqual(job, thisJob == null ? NonCancellable.INSTANCE : thisJob) && Intrinsics.areEqual(other.getCause(), getCause())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override 
    public final Throwable fillInStackTrace() {
        // Replaces stack capture with an empty trace; because Throwable's constructor calls this
        // method, no frames are ever recorded.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override 
    public final int hashCode() {
        String message = getMessage();
        Job job = this.job;
        // Computes (jobHash + 31 * messageHash) * 31 plus the cause hash or 0, covering the same
        // three fields equals compares; a null message throws here.
        int result = ((job == null ? NonCancellable.INSTANCE : job).hashCode() + (message.hashCode() * 31)) * 31;
        Throwable cause = getCause();
        return result + (cause != null ? cause.hashCode() : 0);
    }

    @Override 
    public final String toString() {
        Job job = this.job;
        return super.toString() + "; job=" + (job == null ? NonCancellable.INSTANCE : job);
    }
}
