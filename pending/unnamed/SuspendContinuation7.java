/*
 * Holds the suspension state for EcuProfileStore.awaitFlowControl. On resume it stores the result
 * and sets the sign bit of label, then re-enters awaitFlowControl with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation7 extends ContinuationImpl {

   public Object result;

   public int label;

   public final EcuProfileStore owner;

   public SuspendContinuation7(EcuProfileStore owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
	   this.result = result;
	   // The sign bit marks this call as a resumption of this continuation rather than a fresh
	   // start.
	   this.label |= Integer.MIN_VALUE;
	   return this.owner.awaitFlowControl(0, this);
   }
}
