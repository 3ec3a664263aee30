/*
 * Holds the suspended state of EcuLink.pollDataIdentifiers as a Kotlin continuation. Its public
 * fields keep values across a suspension. On resume it stores the result, sets the sign bit of
 * state, and re-enters pollDataIdentifiers with six null arguments and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;
import java.util.Set;

public final class FetchScope extends ContinuationImpl {

    public Set keys;
    public Iterator iterator;
    public Object current;
    public DecoderEntry entry;

    public ValueSupplier query;
    public Holder holder;
    public SharedState options;
    public VehicleFamily connection;
    public ItemSelectionListener data;

    public DecoderSource target;
    public int position;
    public Object result;
    public int state;

    public TripleFunction owner;

    public final EcuLink repository;

    public FetchScope(EcuLink repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and keeps the lower bits of state
        // unchanged.
        this.state |= Integer.MIN_VALUE;
        return repository.pollDataIdentifiers(null, null, null, null, null, null, this);
    }
}
