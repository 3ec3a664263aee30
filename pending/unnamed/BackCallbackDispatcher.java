package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackDispatcher implements OnBackInvokedCallback {
   public final int callbackType;
   public final Object target;

   public BackCallbackDispatcher(int callbackType, Object target) {
      this.callbackType = callbackType;
      this.target = target;
   }

   /**
    * callbackType selects how target is cast: 0 window delegate, 1 value supplier, anything else a
    * runnable wrapper; a mismatch throws ClassCastException.
    */
   public final void onBackInvoked() {
      switch (this.callbackType) {
         case 0:
            ((WindowDelegate) target).handleBack();
            break;
         case 1:
            ((ValueSupplier) target).onBack();
            break;
         default:
            ((Runnable_Wrapper) target).run();
            break;
      }
   }
}
