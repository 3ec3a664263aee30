package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a request number with its Deferred. Equality and hash use both fields.
 */
public final class RequestSignal {
    public final Deferred signal;
    public final int requestNo;

    public RequestSignal(final int requestNo, final Deferred signal) {
        // Throws NullPointerException on a null signal.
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
        return this.requestNo * 31 + this.signal.hashCode();
    }

    @Override
    public final String toString() {
        return "RequestSignal(requestNo=" + this.requestNo + ", signal=" + this.signal + ")";
    }
}
