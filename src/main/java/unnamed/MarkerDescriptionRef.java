/*
 * A Kotlin function reference whose invoke casts its single argument to ReviewEvent and returns
 * PullReviewFragment.savedMarkerDescription for it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A reference to PullReviewFragment.savedMarkerDescription (kind 4), the text of a saved marker. */
public final class MarkerDescriptionRef extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public MarkerDescriptionRef(int arity, Object receiver, Class owner, String name, String signature, int flags,
            int unused, int kind) {
        // These describe the reference to Kotlin's runtime; invoke never reads them, and the
        // unused parameter is dropped.
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object event) {
        // An argument that is not a ReviewEvent fails with ClassCastException.
        return PullReviewFragment.savedMarkerDescription((ReviewEvent) event);
    }
}
