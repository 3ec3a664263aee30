/*
 * Continuation for CameraRepository2.handleResume. On each resume it stores the result in clear
 * and passes itself back to handleResume, so the suspended call carries on from the state this
 * object holds.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendWrapperAlt extends ContinuationImpl {
   public int enable;
   public Object clear;
   public final CameraRepository2 yield;

   public SuspendWrapperAlt(CameraRepository2 repository, Continuation completion) {
      super(completion);
      this.yield = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.clear = result;
      // Sign bit marks the call as resumed.
      this.enable |= -2147483648;
      return this.yield.handleResume(this);
   }
}
