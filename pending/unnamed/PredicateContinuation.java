/*
 * Suspend lambda that holds five one-argument predicates, chosen by kind, for callers passing an
 * argument and a continuation. invoke uses create to build a fresh instance of the same kind
 * holding the argument and runs its body at once with Unit. The body has no suspension point, so
 * it returns a Boolean directly or throws. Kinds 0 to 3 test an Action2; kind 4 and any other
 * value test a LoadState.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PredicateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    /**
     * Read by invoke, create and invokeSuspend to pick the same branch; values outside 0 to 3 take
     * the LoadState branch.
     */
    public final int kind;

    public PredicateContinuation(int i, Continuation continuation, int kind) {
        // The 2 that create passes is the lambda's arity, matching Function2.
        super(i, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Action2 withOrigin = (Action2) obj;
                return ((PredicateContinuation) create(withOrigin, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                Action2 withOrigin2 = (Action2) obj;
                return ((PredicateContinuation) create(withOrigin2, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                Action2 withOrigin3 = (Action2) obj;
                return ((PredicateContinuation) create(withOrigin3, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                Action2 withOrigin4 = (Action2) obj;
                return ((PredicateContinuation) create(withOrigin4, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                LoadState loadState = (LoadState) obj;
                return ((PredicateContinuation) create(loadState, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (this.kind) {
            case 0:
                // Each copy keeps the creator's kind and stores the argument in value, where
                // invokeSuspend reads it.
                PredicateContinuation continuation = new PredicateContinuation(2, completion, 0);
                continuation.value = obj;
                return continuation;
            case 1:
                PredicateContinuation continuation2 = new PredicateContinuation(2, completion, 1);
                continuation2.value = obj;
                return continuation2;
            case 2:
                PredicateContinuation continuation3 = new PredicateContinuation(2, completion, 2);
                continuation3.value = obj;
                return continuation3;
            case 3:
                PredicateContinuation continuation4 = new PredicateContinuation(2, completion, 3);
                continuation4.value = obj;
                return continuation4;
            default:
                PredicateContinuation continuation5 = new PredicateContinuation(2, completion, 4);
                continuation5.value = obj;
                return continuation5;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z;
        switch (this.kind) {
            case 0:
                // Each branch passes the resume value to AppUtils.throwIfFailed before testing
                // value.
                AppUtils.throwIfFailed(obj);
                Action2 action = (Action2) this.value;
                // Kind 0 is true for a SubAction or a NavigateAction and false for any other
                // action; kind 1 accepts NavigateAction alone.
                if (action instanceof SubAction || action instanceof NavigateAction) {
                    z = true;
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
            case 1:
                AppUtils.throwIfFailed(obj);
                return Boolean.valueOf((Action2) this.value instanceof NavigateAction);
            case 2:
                AppUtils.throwIfFailed(obj);
                // Kind 2 rejects any DefaultHolder by type, while kind 3 rejects only what
                // Intrinsics.areEqual finds equal to DefaultHolder.instance.
                return Boolean.valueOf(!(((Action2) this.value) instanceof DefaultHolder));
            case 3:
                AppUtils.throwIfFailed(obj);
                return Boolean.valueOf(!Intrinsics.areEqual((Action2) this.value, DefaultHolder.instance));
            default:
                // Kind 4 reads value before the failure check and is false only for
                // LoadState.START.
                LoadState node = (LoadState) this.value;
                AppUtils.throwIfFailed(obj);
                if (node == LoadState.START) {
                    z = false;
                } else {
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }
}
