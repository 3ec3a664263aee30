package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class OwnerContinuation extends ContinuationImpl {

    public List items;
    public final PlaybackController owner;
    public int offset;
    public int index;
    public Object result;
    public int resumeState;
    public FieldPair state;

    public OwnerContinuation(PlaybackController playbackController, Continuation continuation) {
        super(continuation);
        this.owner = playbackController;
    }

    /**
     * Stores the resume result and sets the sign bit of resumeState before re-entering
     * owner.continueFrom with this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.continueFrom(null, this);
    }
}
