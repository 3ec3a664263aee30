/*
 * Holds the locals of one suspended WotLogRecorder.startRecording call across its suspension
 * points, and runs that method again with itself as the continuation when resumed. On resume,
 * every other argument is passed as null or false.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.File;

public final class SuspendWrapper32 extends ContinuationImpl {
  public RecordingMode sensor;
  public boolean flagB;
  public LocalSlot mode;
  public Integer count;
  public Object data;
  public File file;
  public int state;
  public Object extra;
  public int indexA;
  public int indexB;
  public Object input;
  public TelemetrySnapshot cache;
  public boolean flagA;
  public int indexC;
  public final WotLogRecorder recorder;

  public SuspendWrapper32(WotLogRecorder recorder, Continuation continuation) {
    super(continuation);
    this.recorder = recorder;
  }

  @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.input = obj;
    // Sets the sign bit and keeps the lower bits, so a state of 1 becomes Integer.MIN_VALUE | 1.
    this.state |= Integer.MIN_VALUE;
    return this.recorder.startRecording(null, null, false, null, this);
  }
}
