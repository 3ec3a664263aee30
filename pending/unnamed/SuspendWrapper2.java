/*
 * Continuation for EcmLinkSession.readCacheKeys. On each resume it stores the result in network
 * and calls readCacheKeys again with itself, so the suspended call carries on from the state this
 * object holds.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendWrapper2 extends ContinuationImpl {
   public int seen;
   public Object network;
   public final EcmLinkSession disk;

   public SuspendWrapper2(EcmLinkSession session, Continuation completion) {
      super(completion);
      this.disk = session;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.network = result;
      // Sign bit marks the call as resumed.
      this.seen |= -2147483648;
      return this.disk.readCacheKeys(null, this);
   }
}
