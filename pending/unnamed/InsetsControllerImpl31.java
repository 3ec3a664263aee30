/*
 * Subclass of SystemBarsController whose configure() casts the inherited controller to
 * WindowInsetsController and passes it to InsetsApiHelper.apply.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerImpl31 extends SystemBarsController {
    @Override
    public final void configure() {
        InsetsApiHelper.apply((WindowInsetsController) this.controller);
    }

    public InsetsControllerImpl31(Window window, KeyboardController keyboardController, int flags) {
        super(window, keyboardController, flags);
    }
}
