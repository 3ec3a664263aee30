/*
 * Coroutine lambda over three arguments that pairs an AlarmUiState with the state the owner
 * resolves for it, returning an AlarmPublication. Each processTriple call builds a fresh instance
 * holding the first argument and runs it at once; the second and third arguments are ignored.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class StateTransform extends SuspendLambda implements TripleArgProcessor {
    public AlarmUiState state;
    public final WearSyncHelper owner;

    public StateTransform(WearSyncHelper wearSyncHelper, Continuation continuationBase) {
        // Arity 4 counts the three inputs plus the continuation.
        super(4, continuationBase);
        this.owner = wearSyncHelper;
    }

    @Override
    public final Object processTriple(Object first, Object second, Object third, Continuation continuation) {
        AlarmUiState alarmUiState = (AlarmUiState) first;
        StateTransform transform = new StateTransform(this.owner, continuation);
        transform.state = alarmUiState;
        return transform.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AlarmUiState alarmUiState = this.state;
        AppUtils.throwIfFailed(obj);
        return new AlarmPublication(alarmUiState, this.owner.resolveAlarmState(alarmUiState));
    }
}
