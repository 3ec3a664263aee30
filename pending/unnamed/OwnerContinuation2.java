/*
 * Holds the suspended state of EcmLinkSession.readLoop; on resumption it records the incoming
 * result and calls readLoop again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation2 extends ContinuationImpl {
   public Object result;

   public int label;

   public final EcmLinkSession session;

   public OwnerContinuation2(EcmLinkSession session, Continuation completion) {
      super(completion);
      this.session = session;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      // Setting the top bit of label marks this continuation as being resumed.
      this.label |= 0x80000000;
      return EcmLinkSession.readLoop(session, this);
   }
}
