/*
 * A suspending three-argument predicate: true when the recording state is a VideoRecording, the
 * flag is set, or the holder is a PullRecording. processTriple copies its arguments into a new
 * instance's fields, then invokeSuspend reads them back and evaluates the test.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ConditionContinuation extends SuspendLambda implements TripleArgProcessor {
    public VideoRecordingState config;
    public boolean flag;
    public ConfigHolder4 holder;

    @Override
    public final Object processTriple(Object first, Object second, Object third, Continuation continuation) {
        // A fresh instance per call keeps the three captured arguments separate between
        // invocations.
        ConditionContinuation lambda = new ConditionContinuation(4, continuation);
        lambda.config = (VideoRecordingState)first;
        lambda.flag = (Boolean)second;
        lambda.holder = (ConfigHolder4)third;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        VideoRecordingState config = this.config;
        boolean flag = this.flag;
        ConfigHolder4 holder = this.holder;
        // Rethrows if value carries a failure before the condition is evaluated.
        AppUtils.throwIfFailed(value);
        // Any one test suffices; with flag false and holder a PullRecording the result is true.
        return config instanceof VideoRecording || flag || holder instanceof PullRecording;
    }

    /**
     * processTriple passes arity 4.
     */
    public ConditionContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }
}
