/*
 * Saved frame of a suspended requestWithRetry call; invokeSuspend stores the resumed value, sets
 * the top bit of stateBits and re-enters that call with this frame in place of its real arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationStateFive extends ContinuationImpl 
{
    public SubaruMode22Scanner owner;
    public byte[] bytes;
    public int count;
    public Object result;
    public int stateBits;
 
    public ContinuationStateFive(Continuation completion) 
    {
        super(completion);
    }
 
    @Override
    public final Object invokeSuspend(Object result) 
    {
        this.result = result;
        this.stateBits |= 0x80000000;
        return SubaruMode22Scanner.requestWithRetry(null, 0, null, this);
    }
}
