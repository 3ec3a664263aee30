/*
 * A suspend lambda with a two-state label. On the first pass invokeSuspend fetches the session and
 * starts the call chosen by kind. If that call suspends, the coroutine machinery later resumes
 * invokeSuspend with label 1, and that pass returns the delivered value as the result.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The body that a CameraRequestControl runs while no session is published yet: it obtains the
 * session (requireSession) and hands the call on. Kind 0 runs execute, kind 1 awaits createEmpty,
 * kind 2 awaits createDefault.
 */
public final class StatusCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraRequestControl control;
    public final int kind;
    public int label;

    public StatusCollector(CameraRequestControl control, Continuation continuation, int kind) {
        super(2, continuation);
        this.control = control;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh copy through create and starts it with Unit, so repeated
        // invocations never share a label.
        return ((StatusCollector) create(scope, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StatusCollector(control, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Reached on resumption after a suspension. A failure is rethrown; otherwise the value
        // delivered by execute or await is the final result.
        if (label != 0) {
            ResultKt.throwOnFailure(result);
            return result;
        }
        ResultKt.throwOnFailure(result);
        // The label is set before the call, so that a resume from the suspended call takes the
        // branch above.
        label = 1;
        ResultFactory session = CameraRequestControl.requireSession(control);
        Object out;
        if (kind == 0) {
            out = session.execute(this);
        } else if (kind == 1) {
            out = session.createEmpty().await(this);
        } else {
            out = session.createDefault().await(this);
        }
        return out == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? IntrinsicsKt.getCOROUTINE_SUSPENDED() : out;
    }
}
