/*
 * Coroutine lambda body taking two arguments, built on Kotlin's SuspendLambda. Each invoke calls
 * create, which makes a fresh instance sharing the same owner reference, tag and variant and
 * stores the first argument as result. That instance then runs invokeSuspend with Unit as the
 * resume value, so the stored argument is what the call returns.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

/**
 * Both variants behave identically: the tag is released, owner.element is cleared, and the stored
 * result is returned.
 */
public final class SuspendableAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create, from the first argument of invoke; invokeSuspend returns it.
     */
    public Object result;

    /**
     * Shared with whoever built this lambda; every completed run sets its element to null, so the
     * holder sees the job as finished.
     */
    public final Ref.ObjectRef owner;
    public final String tag;
    /**
     * Copied into each instance create makes; both branches of every switch do the same work.
     */
    public final int variant;

    public SuspendableAction(Ref.ObjectRef action, String str, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.owner = action;
        this.tag = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit action = Unit.INSTANCE;
        int i = this.variant;
        return switch (i) {
            case 0 -> ((SuspendableAction) create(obj, (Continuation) obj2)).invokeSuspend(action);
            default -> ((SuspendableAction) create(obj, (Continuation) obj2)).invokeSuspend(action);
        };
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SuspendableAction actionVar;
        int i = this.variant;
        String tag = this.tag;
        Ref.ObjectRef owner = this.owner;
        switch (i) {
            case 0:
                actionVar = new SuspendableAction(owner, tag, continuation, 0);
                actionVar.result = obj;
                break;
            default:
                actionVar = new SuspendableAction(owner, tag, continuation, 1);
                actionVar.result = obj;
                break;
        }
        return actionVar;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.variant;
        Ref.ObjectRef owner = this.owner;
        String action = this.tag;
        return switch (i) {
            case 0 -> {
                AppUtils.throwIfFailed(result);
                Object jobResult = this.result;
                Assertions2.release(action);
                owner.element = null;
                yield jobResult;
            }
            default -> {
                AppUtils.throwIfFailed(result);
                Object newState = this.result;
                Assertions2.release(action);
                owner.element = null;
                yield newState;
            }
        };
    }
}
