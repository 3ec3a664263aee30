/*
 * Two-argument suspend lambda bound to a RunListFragment, whose case index picks which of two
 * static RunListFragment methods to call; every path ends by throwing rather than returning a
 * value.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class CoroutineBranch extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int caseIndex;
    public final RunListFragment owner;

    public CoroutineBranch(RunListFragment runListFragment, Continuation continuation, int i) {
        super(2, continuation);
        this.caseIndex = i;
        this.owner = runListFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int id = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) obj2;
        // Both cases build a fresh instance with the same index and owner and run it with Unit;
        // the trailing throw null raises NullPointerException if invokeSuspend ever returns.
        switch (id) {
            case 0:
                ((CoroutineBranch) create(obj, continuation)).invokeSuspend(unit);
                throw null;
            default:
                ((CoroutineBranch) create(obj, continuation)).invokeSuspend(unit);
                throw null;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int id = this.caseIndex;
        RunListFragment owner = this.owner;
        switch (id) {
            case 0:
                return new CoroutineBranch(owner, continuation, 0);
            default:
                return new CoroutineBranch(owner, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwIfFailed is called on the resume value first; index 0 then calls throwGoProDevOnly
        // and any other index throwGoProMediaDevOnly.
        switch (this.caseIndex) {
            case 0:
                AppUtils.throwIfFailed(obj);
                RunListFragment.throwGoProDevOnly();
                throw null;
            default:
                AppUtils.throwIfFailed(obj);
                RunListFragment.throwGoProMediaDevOnly();
                throw null;
        }
    }
}
