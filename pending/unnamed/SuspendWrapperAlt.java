package unnamed;

public final class SuspendWrapperAlt extends ContinuationImpl4 {
   public int enable;
   public Object clear;
   public final CameraRepository2 yield;

   public SuspendWrapperAlt(CameraRepository2 repository, ContinuationImpl4 completion) {
      super(completion);
      this.yield = repository;
   }

   /**
    * Saves the result and re-enters handleResume with this same continuation, so that call can
    * continue from the saved state.
    */
   @Override
   public final Object resume(Object result) {
      this.clear = result;
      // Sign bit marks the call as resumed.
      this.enable |= -2147483648;
      return this.yield.handleResume(this);
   }
}
