/*
 * Holds the saved locals of DtcEngine.withSession between suspensions. On resume, invokeSuspend
 * stores the result, sets the sign bit of resultFlags, and calls withSession again with this
 * object so it continues from the saved fields.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public int index;
    public Object spilledFirst;
    public int count;
    public Function2 block;
    public Object spilledSecond;
    public Object spilledThird;
    public final DtcEngine owner;

    public StateContinuation(DtcEngine owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        resultFlags |= 0x80000000;
        return this.owner.withSession(null, null, this);
    }
}
