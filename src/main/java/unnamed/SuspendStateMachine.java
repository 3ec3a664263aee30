/*
 * A continuation object for EcuScanner.pollParameters. It keeps that method's loop state
 * (function, supplier, transform, iterator, current ParamDef, attempt and index) across
 * suspensions. On resume, invokeSuspend stores the incoming result, marks label and calls
 * pollParameters again with this object as its continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;

public final class SuspendStateMachine extends ContinuationImpl {
    public TripleFunction function;
    public ValueSupplier provider;
    public ItemSelectionListener transform;
    public Iterator iterator;
    public ParamDef state;
    public int attempt;
    public int index;
    public Object result;
    public int label;
    /**
     * The owner is fixed at construction, and every resume calls back into this same scanner.
     */
    public final EcuScanner owner;

    public SuspendStateMachine(EcuScanner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits of label, which hold the resume point,
        // unchanged. The four null arguments stand in for inputs that are read from the saved
        // fields instead.
        this.label |= Integer.MIN_VALUE;
        return this.owner.pollParameters(null, null, null, null, this);
    }
}
