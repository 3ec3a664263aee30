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
    // Re-entry state of SuspendOwner.process (the second constructor).
    public SuspendLocal local;
    public ContinuationState protocol;
    public int label;
    public final SuspendOwner processOwner;

    public OwnerContinuation(PlaybackController playbackController, Continuation continuation) {
        super(continuation);
        this.owner = playbackController;
        this.processOwner = null;
    }

    public OwnerContinuation(SuspendOwner owner, Continuation coroutineStep) {
        super(coroutineStep);
        this.owner = null;
        this.processOwner = owner;
    }

    /**
     * Stores the resume result and sets the sign bit of resumeState before re-entering
     * owner.continueFrom with this object; built for a SuspendOwner, it sets the sign bit of label
     * and re-enters processOwner.process instead.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        if (this.processOwner != null) {
            this.label |= Integer.MIN_VALUE;
            return this.processOwner.process(null, this);
        }
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.continueFrom(null, this);
    }
}
