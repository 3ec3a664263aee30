/*
 * Adds or removes the owner's ProfileCallback in its primary ProfileRegistry. Mode 0 removes the
 * stored callback if there is one. Any other mode creates the callback once in tertiary and adds
 * it, so a later removal targets the same instance.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
   public final int mode;
   public final EcuProfileStore owner;

   public CallbackRunnable(EcuProfileStore owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public void run() {
      switch(this.mode) {
      case 0:
         ProfileCallback callback = (ProfileCallback)this.owner.tertiary;
         if (callback != null) {
            ((ProfileRegistry)this.owner.primary).remove(callback);
         }
         break;
      default:
         if (this.owner.tertiary == null) {
            this.owner.tertiary = new ProfileCallback(this.owner);
         }

         ((ProfileRegistry)this.owner.primary).add((ProfileCallback)this.owner.tertiary);
      }

   }
}
