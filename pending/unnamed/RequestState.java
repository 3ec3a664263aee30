package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Set;

public final class RequestState extends ContinuationImpl {
    public int flags;
    public final EcuSession owner;
    public AttemptCounter primaryRequest;
    public Object payload;
    public Set keys;
    public int setBits;
    public AttemptCounter secondaryRequest;

    public RequestState(EcuSession session, Continuation continuation) {
        super(continuation);
        this.owner = session;
    }

    /**
     * Each resume stores the result and sets the top bit of setBits, then re-enters runRequests
     * with this same object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.payload = result;
        this.setBits |= Integer.MIN_VALUE;
        return EcuSession.runRequests(this.owner, this);
    }
}
