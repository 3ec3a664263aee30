/*
 * Immutable key whose equality in maps and sets depends on the request number and on the deferred,
 * as judged by the deferred's own equals.
 */
package unnamed;

import kotlinx.coroutines.CompletableDeferred;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a request number with its CompletableDeferred. Equality and hash use both fields.
 */
public final class RequestSignal {
    public final CompletableDeferred signal;
    public final int requestNo;

    public RequestSignal(final int requestNo, final CompletableDeferred signal) {
        // Throws NullPointerException for a null signal, so hashCode can dereference it without a
        // check.
        signal.getClass();
        this.requestNo = requestNo;
        this.signal = signal;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof RequestSignal && this.requestNo == ((RequestSignal)o).requestNo && Intrinsics.areEqual((Object)this.signal, (Object)((RequestSignal)o).signal));
    }

    @Override
    public final int hashCode() {
        // For example, requestNo 2 and a signal hash of 5 give 2*31+5 = 67.
        return this.requestNo * 31 + this.signal.hashCode();
    }

    @Override
    public final String toString() {
        return "RequestSignal(requestNo=" + this.requestNo + ", signal=" + this.signal + ")";
    }
}
