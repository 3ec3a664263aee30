/*
 * Keeps the state of a suspended StnSsmChannel.sendCommand call. The tag and offset fields are not
 * set here. On resume it stores the result, sets the top bit of flags and calls sendCommand again.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableCall extends ContinuationImpl {
  public String tag;
  public long offset;
  public Object result;
  public int flags;
  public final StnSsmChannel owner;

  public ResumableCall(StnSsmChannel stnSsmChannel, Continuation continuationImpl4) {
    super(continuationImpl4);
    this.owner = stnSsmChannel;
  }

  @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.flags |= Integer.MIN_VALUE;
    // sendCommand gets null and 0L here and this object as its continuation, so it can read the
    // tag, offset and result fields from it.
    return this.owner.sendCommand(null, 0L, this);
  }
}
