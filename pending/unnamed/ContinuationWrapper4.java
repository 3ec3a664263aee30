/*
 * Continuation object that keeps a suspended call's result and label state and, when resumed,
 * passes itself back to the owning Transport2's process method.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper4 extends ContinuationImpl {
    public int label;
    public Object result;
    public int labelBits;
    public final Transport2 owner;

    public ContinuationWrapper4(Transport2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of labelBits before process is entered again.
        this.labelBits |= 0x80000000;
        return this.owner.process(this);
    }
}
