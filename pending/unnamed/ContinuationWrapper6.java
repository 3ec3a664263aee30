/*
 * A two-argument suspend lambda bound to a GoProPairingFragment. invoke casts its arguments to a
 * coroutine scope and a continuation, builds a fresh instance through create with the same case
 * index, and runs invokeSuspend on that instance. invokeSuspend first rethrows any failure carried
 * in the resume result, then calls the fragment's static throwDevOnly.
 */
package unnamed;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

/**
 * Coroutine body with two cases chosen by caseIndex. Both cases behave the same, and every run
 * ends in throwDevOnly.
 */
public final class ContinuationWrapper6 extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final int caseIndex;
    public final GoProPairingFragment owner;

    public ContinuationWrapper6(GoProPairingFragment owner, Continuation continuation, int i) {
        // Arity 2 matches the two arguments that invoke receives.
        super(2, continuation);
        this.caseIndex = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.caseIndex;
        Unit unitValue = Unit.INSTANCE;

        CoroutineScope receiver = (CoroutineScope) p0;
        Continuation continuation = (Continuation) p1;

        switch (i) {
            case 0:
                ((ContinuationWrapper6) create(receiver, continuation)).invokeSuspend(unitValue);
                throw null;
            default:
                ((ContinuationWrapper6) create(receiver, continuation)).invokeSuspend(unitValue);
                throw null;
        }
    }


    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.caseIndex) {
            case 0:
                // Each call gets a new instance carrying the same owner and case index, so each
                // invoke runs on its own state; the scope passed as value is not stored.
                ContinuationWrapper6 continuationWrapper = new ContinuationWrapper6(owner, continuation, 0);


                return continuationWrapper;
            default:
                ContinuationWrapper6 continuationWrapper2 = new ContinuationWrapper6(owner, continuation, 1);


                return continuationWrapper2;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.caseIndex) {
            case 0:
                // throwOnFailure rethrows the exception when the resume result holds a failure, so
                // a failed resumption never reaches throwDevOnly.
                ResultKt.throwOnFailure(result);
                GoProPairingFragment.throwDevOnly();
                throw null;
            default:
                ResultKt.throwOnFailure(result);
                GoProPairingFragment.throwDevOnly();
                throw null;
        }
    }
}
