package unnamed;

public final class OwnerContinuation2 extends ContinuationImpl4 {
   public Object result;

   public int label;

   public final EcmLinkSession session;

   public OwnerContinuation2(EcmLinkSession session, ContinuationImpl4 completion) {
      super(completion);
      this.session = session;
   }

   @Override
   public final Object resume(Object obj) {
      this.result = obj;
      // Setting the top bit of label marks this as a resumed call to readLoop.
      this.label |= 0x80000000;
      return EcmLinkSession.readLoop(session, this);
   }
}
