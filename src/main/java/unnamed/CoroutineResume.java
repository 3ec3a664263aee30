/*
 * Continuation frame for the suspending readDtcs call. On resume, invokeSuspend stores the
 * delivered result and sets the sign bit of suspendFlags. It then calls readDtcs again, passing
 * null, false and this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineResume extends ContinuationImpl {

    public EcuLink delegate;
    public ObdAdapter state;
    public boolean started;
    public int index;
    public final ElmInitializer outer;

    public Object result;
    public int suspendFlags;

    public CoroutineResume(final ElmInitializer this$0, final Continuation continuation) {
        super(continuation);
        this.outer = this$0;
    }

    @Override
    public final Object invokeSuspend(Object args) {
        this.result = args;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.outer.readDtcs(null, false, this);
    }
}
