package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

// Continuation frame for SuspendOperation.execute: keeps the result and re-enters the operation.
public final class ResumeState extends ContinuationImpl {
    public Object result;
    public final SuspendOperation dispatcher;
    public int label;
    public Ref.ObjectRef source;

    public ResumeState(SuspendOperation dispatcher, Continuation completion) {
        super(completion);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        // The outcome is stored before re-entering, so execute can read it on resume.
        this.result = outcome;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return dispatcher.execute(this);
    }
}
