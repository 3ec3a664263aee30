/*
 * Suspended state of EcuSessionFactory.initEcu. Its many fields keep that method's locals, such as
 * session, protocol, profile, collected results and counters, alive between suspension points.
 * invokeSuspend records the resumed value in result, sets the sign bit of labelBits so the call
 * counts as a resumption, and re-enters initEcu on the owner with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class SuspendRestartContinuation extends ContinuationImpl {
    public SessionHandle session;
    public ProtocolSpec protocol;
    public String name;
    public ItemSelectionListener callback;
    public EcuProfile profile;
    public List items;
    public LogSink logSink;
    public byte[] bytes;
    public String header;
    public String response;
    public List results;
    public String text;
    public SessionState state;
    public BlockData block;
    public boolean flag;
    public int index;
    public int count;
    public Object result;
    public int labelBits;
    public final EcuSessionFactory owner;

    public SuspendRestartContinuation(EcuSessionFactory owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        labelBits |= Integer.MIN_VALUE;
        return owner.initEcu(null, null, null, null, this);
    }
}
