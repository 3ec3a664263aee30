/*
 * Coroutine body in two variants chosen by an int. apply binds a new body to the caller's
 * continuation, runs its invokeSuspend at once with Unit, and returns Unit. invokeSuspend only
 * passes the resume value to AppUtils.throwIfFailed.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CoroutineBody extends SuspendLambda implements TripleFunction {

    /**
     * 0 selects the ActiveProfileState and LinkState2 branch; any other value takes the default
     * branch.
     */
    public final int variant;

    public CoroutineBody(int nVars, Continuation coroutineDelegate, int variant) {
        // apply always passes 3, the number of arguments it takes.
        super(nVars, coroutineDelegate);
        this.variant = variant;
    }

    /**
     * Builds a fresh body with the same variant on each call and runs it at once with Unit. value
     * and extra are not used.
     */
    @Override
    public final Object apply(Object value, Object extra, Object nextContinuation) {
        Unit completion;
        int selected = this.variant;
        completion = Unit.INSTANCE;
        switch (selected) {
            case 0:
                // These casts run even though the values go unused, so an argument of the wrong
                // type throws ClassCastException.
                ActiveProfileState state = (ActiveProfileState) value;
                LinkState2 link = (LinkState2) extra;
                Continuation continuation = (Continuation) nextContinuation;
                CoroutineBody body = new CoroutineBody(3, continuation, 0);
                // The value invokeSuspend returns is dropped; Unit is returned either way.
                body.invokeSuspend(completion);
                return completion;
            default:
                DataSource source = (DataSource) value;
                Throwable error = (Throwable) extra;
                Continuation continuation2 = (Continuation) nextContinuation;
                CoroutineBody body2 = new CoroutineBody(3, continuation2, 1);
                body2.invokeSuspend(completion);
                return completion;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit completion;
        int selected = this.variant;
        completion = Unit.INSTANCE;
        switch (selected) {
            case 0:
                // Both branches are identical, so the variant does not change resumption.
                AppUtils.throwIfFailed(result);
                return completion;
            default:
                AppUtils.throwIfFailed(result);
                return completion;
        }
    }
}
