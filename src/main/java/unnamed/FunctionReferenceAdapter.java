/*
 * Adapts a bound Kotlin function reference into a Function1. invoke casts the bound receiver to
 * WatchSyncFragment and the argument to Availability, calls showButtonAvailability, and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A bound one-argument method reference; kind 5 is WatchSyncFragment.showButtonAvailability. */
public final class FunctionReferenceAdapter extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public FunctionReferenceAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int adapterFlags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    /**
     * An argument that is not an Availability fails with ClassCastException.
     */
    @Override
    public final Object invoke(Object value) {
        ((WatchSyncFragment) getBoundReceiver()).showButtonAvailability((Availability) value);
        return Unit.INSTANCE;
    }
}
