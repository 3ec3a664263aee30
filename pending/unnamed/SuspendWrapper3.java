/*
 * Holds the result and label of one suspended HolderWithMap.process call, and runs that method
 * again with itself as the continuation when resumed.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendWrapper3 extends ContinuationImpl {
  public int resultState;
  public Object result;
  public int label;
  public final HolderWithMap holder;

  public SuspendWrapper3(HolderWithMap holder, Continuation continuation) {
    super(continuation);
    this.holder = holder;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit and keeps the lower 31 bits, so a label of 2 becomes Integer.MIN_VALUE |
    // 2.
    this.label |= Integer.MIN_VALUE;
    HolderWithMap.process(this.holder, this);
    return CoroutineSingletons.COROUTINE_SUSPENDED;
  }
}
