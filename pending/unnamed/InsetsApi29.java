/*
 * Passes the platform insets and compat wrapper unchanged to WindowInsetsImpl30.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsApi29 extends WindowInsetsImpl30 {
   public InsetsApi29(WindowInsetsCompat2 impl, WindowInsets sourceInsets) {
      super(impl, sourceInsets);
   }
}
