/*
 * Saves the probe's working data across a suspension: payload, name, frame, start time, block,
 * indices, entries and offset. On resume it stores the result, sets resumeState's sign bit, and
 * calls runExtendedProbe again with this object and null for the other arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class StateMachineContinuation3 extends ContinuationImpl {
    public int offset;
    public Object result;
    public final XportProbe probe;
    public Payload payload;
    public String name;
    public byte[] frame;
    public long startTime;
    public Object block;
    public int[] indices;
    public List entries;
    public int resumeState;

    public StateMachineContinuation3(final XportProbe probe, final Continuation completion) {
        super(completion);
        this.probe = probe;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.resumeState |= Integer.MIN_VALUE;
        return this.probe.runExtendedProbe(null, null, null, this);
    }
}
