/*
 * Holds the locals of probeMode23 across a suspension. On resume, invokeSuspend stores the result,
 * sets the sign bit of flags so the call counts as a resumption, and re-enters probeMode23 on the
 * scanner with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation2 extends ContinuationImpl {
    public int index;
    public String name;
    public Object result;
    public int flags;
    public final SubaruMode22Scanner scanner;

    public SuspendCallContinuation2(SubaruMode22Scanner scanner, Continuation completion) {
        super(completion);
        this.scanner = scanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        flags |= Integer.MIN_VALUE;
        return scanner.probeMode23(0, this);
    }
}
