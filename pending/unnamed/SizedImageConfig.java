/*
 * Item carrying a type and a size whose default config is an already-completed successful future.
 */
package unnamed;

import android.util.Size;

public final class SizedImageConfig extends Item {

   public SizedImageConfig(int type, Size size) {
      super(type, size);
   }

   @Override
   public final ListenableResult getDefaultConfig() {
      return ImmediateFuture.SUCCESS;
   }
}
