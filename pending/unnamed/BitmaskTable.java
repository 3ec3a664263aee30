/*
 * Holds one immutable set of integer masks, fixed when the class loads: four values below SDK 32,
 * and eighteen from SDK 32 on, beginning with the same four.
 */
package unnamed;

import android.os.Build;

public abstract class BitmaskTable {
   public static final ImmutableSetBase masks;

   static {
      if (Build.VERSION.SDK_INT < 32) {
         masks = ImmutableSetBase.construct(4, new Object[]{12, 252, 6396, 4});
      } else {
         masks = ImmutableSetBase.construct(18, new Object[]{12, 252, 6396, 4, 3145980, 82172, 737532, 9126140, 33904892, 202070268, 744444, 67108860, 743676, 3152124, 88316, 81980, 205215996, 3890172});
      }

   }
}
