/*
 * Stores five fields as an immutable value with null-safe, field-by-field equality, hashing and
 * toString. Two helpers fill fields from an int mask: the five-argument constructor sets a field
 * to null when its bit is set, while copy$default keeps the source's field when its bit is set.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CancelHandler;
import kotlin.jvm.internal.Intrinsics;

public final class CompletedContinuation {
    public final Object result;
    public final CancelHandler cancelHandler;
    public final Function3 onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedContinuation(Object obj, CancelHandler errorCallback, Function3 frameTransport, Object obj2, Throwable th) {
        this.result = obj;
        this.cancelHandler = errorCallback;
        this.onCancellation = frameTransport;
        this.idempotentResume = obj2;
        this.cancelCause = th;
    }

    /**
     * result, onCancellation and idempotentResume always come from the source. Bit 2 keeps the
     * source's cancelHandler and bit 16 keeps its cancelCause; otherwise the argument is used,
     * even if it is null. For example, mask 18 yields a copy equal to the source.
     */
    public static CompletedContinuation copy$default(CompletedContinuation completedContinuation, CancelHandler errorCallback, Throwable th, int i) {
        Object obj = completedContinuation.result;
        if ((i & 2) != 0) {
            errorCallback = completedContinuation.cancelHandler;
        }
        CancelHandler errorCallback2 = errorCallback;
        Function3 frameTransport = completedContinuation.onCancellation;
        Object obj2 = completedContinuation.idempotentResume;
        if ((i & 16) != 0) {
            th = completedContinuation.cancelCause;
        }
        return new CompletedContinuation(obj, errorCallback2, frameTransport, obj2, th);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        if (!Intrinsics.areEqual(this.result, completedContinuation.result) || !Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler) || !Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation) || !Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume) || !Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the five fields with multiplier 31 and counts a null as 0, so an instance with every
     * field null hashes to 0 and equal instances hash alike.
     */
    public int hashCode() {
        Object obj = this.result;
        int i = 0;
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        CancelHandler errorCallback = this.cancelHandler;
        int hashCode2 = (hashCode + (errorCallback == null ? 0 : errorCallback.hashCode())) * 31;
        Function3 frameTransport = this.onCancellation;
        int hashCode3 = (hashCode2 + (frameTransport == null ? 0 : frameTransport.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int hashCode4 = (hashCode3 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        if (th != null) {
            i = th.hashCode();
        }
        return hashCode4 + i;
    }

    public String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }

    /**
     * Bits 2, 4 and 16 replace cancelHandler, onCancellation and cancelCause with null, and
     * idempotentResume is always null. For example, mask 20 keeps only result and cancelHandler
     * from the arguments.
     */
    public CompletedContinuation(Object obj, CancelHandler errorCallback, Function3 frameTransport, Throwable th, int i) {
        this(obj, (i & 2) != 0 ? null : errorCallback, (i & 4) != 0 ? null : frameTransport, (Object) null, (i & 16) != 0 ? null : th);
    }
}
