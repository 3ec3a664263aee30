/*
 * Holds the suspended state of EcuScanner.detectEcu as a Kotlin continuation. Its index, limit,
 * count and offset fields keep loop values across a suspension. Resuming records the result, sets
 * the sign bit of state, and calls detectEcu with null and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.Serializable;

public final class ResumableScope extends ContinuationImpl {

    public Object result;
    public int state;
    public Serializable tag;

    public TripleFunction owner;

    public int index;
    public int limit;
    public int count;
    public int offset;

    public final EcuScanner machine;

    public ResumableScope(EcuScanner machine, Continuation continuation) {
        super(continuation);
        this.machine = machine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only the sign bit leaves the lower bits of state intact for detectEcu to read.
        this.state |= Integer.MIN_VALUE;
        return machine.detectEcu(null, this);
    }
}
