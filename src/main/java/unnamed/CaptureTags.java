/*
 * Wraps an ArrayMap of tags, with a shared EMPTY instance holding an empty map; toString returns a
 * fixed string whatever the map holds.
 */
package unnamed;

import android.util.ArrayMap;

public class CaptureTags {
   public static final CaptureTags EMPTY;
   public final ArrayMap tags;

   static {
      EMPTY = new CaptureTags(new ArrayMap());
   }

   public CaptureTags(ArrayMap tags) {
      this.tags = tags;
   }

   @Override
   public final String toString() {
      return "android.hardware.camera2.CaptureRequest.setTag.CX";
   }
}
