package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

/**
 * Holds the state of a suspended initHybridEcu call between suspension points.
 */
public final class ContinuationState2 extends ContinuationImpl {
    public ItemSelectionListener listener;
    public String name;
    public EcuDefinitions definitions;
    public Transport transport;
    public List items;
    public byte[] bytes;
    public String key;
    public Object result;
    public int stateBits;
    public final EcuSessionFactory owner;

    public ContinuationState2(EcuSessionFactory ecuSessionFactory, Continuation continuationImpl4) {
        super(continuationImpl4);
        owner = ecuSessionFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit of stateBits is set before initHybridEcu is re-entered with this object and
        // null arguments.
        stateBits |= Integer.MIN_VALUE;
        return owner.initHybridEcu(null, null, null, this);
    }
}
