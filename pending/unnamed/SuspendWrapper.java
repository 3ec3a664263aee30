/*
 * Continuation frame for the suspending TelemetryStepAdapter.startProbe: its fields keep that
 * call's state between suspensions, and invokeSuspend stores the resumed value and calls
 * startProbe again with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendWrapper extends ContinuationImpl {
  public TelemetrySnapshot snapshot;
  public ShutdownHandler shutdownHandler;
  public RunRecorder recorder;
  public int step;
  public Object result;
  public int label;
  public final TelemetryStepAdapter adapter;

  public SuspendWrapper(TelemetryStepAdapter adapter, Continuation completion) {
     super(completion);
     this.adapter = adapter;
  }

  @Override
  public final Object invokeSuspend(Object result) {
     this.result = result;
     // flags the frame as resumed before re-entering startProbe
     this.label |= Integer.MIN_VALUE;
     // Null is passed for the first argument; startProbe takes its state from this frame's fields.
     return this.adapter.startProbe(null, this);
  }
}
