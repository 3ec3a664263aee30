/*
 * Frame of a suspended connectSsmKLine call on an EcuStatusPanel: invokeSuspend stores the resumed
 * value and re-enters that method, which reads its saved state from these fields.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    /**
     * Keeps a local of connectSsmKLine alive across suspension.
     */
    public ResponseFrame frame;
    public Object result;
    public int flags;
    public final EcuStatusPanel panel;

    public SuspendCallContinuation(EcuStatusPanel panel, Continuation completion) {
        super(completion);
        this.panel = panel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit tells connectSsmKLine it is resuming with this frame.
        flags |= Integer.MIN_VALUE;
        return panel.connectSsmKLine(this);
    }
}
