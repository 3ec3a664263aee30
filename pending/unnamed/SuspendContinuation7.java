package unnamed;

public final class SuspendContinuation7 extends ContinuationImpl4 {

   public Object result;

   public int label;

   public final EcuProfileStore owner;

   public SuspendContinuation7(EcuProfileStore owner, ContinuationImpl4 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
	   this.result = result;
	   // Setting the sign bit marks this as a resumed call, so awaitFlowControl continues from
	   // label instead of starting over.
	   this.label |= Integer.MIN_VALUE;
	   return this.owner.awaitFlowControl(0, this);
   }
}
