/*
 * Runs GoProPairingFragment's collectors as a hand-written suspend lambda. invoke makes a fresh
 * copy through create, so every run starts at label 0, and then calls invokeSuspend, a two-state
 * machine. State 0 starts repeatOnLifecycle with a SuspendTask2 of kind 0. State 1 only rethrows a
 * failure when resumed.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.RepeatOnLifecycleKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A screen's view-scoped coroutine, by kind: 15 runs GoProPairingFragment's collectors (SuspendTask2
 * kind 0) each time its view reaches STARTED, and stops them when it drops below.
 */
public final class LambdaBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object owner;
    public final int kind;
    public int label;

    public LambdaBlock(Object owner, Continuation continuation, int kind) {
        super(2, continuation);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new LambdaBlock(owner, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LambdaBlock) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                GoProPairingFragment fragment = (GoProPairingFragment) owner;
                // label is set before the call. If repeatOnLifecycle suspends, the later resume
                // then lands in case 1 instead of starting the loop again.
                label = 1;
                Object done = RepeatOnLifecycleKt.repeatOnLifecycle(fragment.getViewLifecycleOwner(), Lifecycle.State.STARTED,
                        new SuspendTask2(fragment, null, 0), this);
                // A suspension marker is passed up unchanged. Otherwise repeatOnLifecycle finished
                // at once and the lambda ends with Unit.
                if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return done;
                }
                return Unit.INSTANCE;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
