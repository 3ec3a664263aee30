/*
 * Continuation that, on each resume, stores the resume value in result, sets the sign bit of
 * stateBits and calls TimeoutKt.withTimeoutOrNull with a zero timeout and itself.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.TimeoutKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class CoroutineState extends ContinuationImpl
{
    public int stateBits;
    public Ref.ObjectRef continuation;
    public Object result;
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Only the top bit changes; the OR keeps the lower bits.
        this.stateBits |= Integer.MIN_VALUE;
        return TimeoutKt.withTimeoutOrNull(0L, (Function2)null, (Continuation)this);
    }
    
    public CoroutineState(final Continuation continuation) {
        super(continuation);
    }
}
