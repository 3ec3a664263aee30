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
    * callbackType selects how target is cast: 0 activity, 1 value supplier, anything else a
    * runnable; a mismatch throws ClassCastException.
    */
   public final void onBackInvoked() {
      switch (this.callbackType) {
         case 0:
            ((android.app.Activity) target).onBackPressed();
            break;
         case 1:
            ((ValueSupplier) target).get();
            break;
         default:
            ((Runnable) target).run();
            break;
      }
   }
}
