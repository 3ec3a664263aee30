package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshLogDefinitionsContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final WotLogRecorder owner;

    public RefreshLogDefinitionsContinuation(WotLogRecorder wotLogRecorder, Continuation continuation4) {
        super(continuation4);
        this.owner = wotLogRecorder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells refreshLogDefinitions that this is a resumption, so it
        // continues from its saved state.
        this.state |= Integer.MIN_VALUE;
        return this.owner.refreshLogDefinitions(this);
    }
}
