/*
 * Hides and shows the window's system bars and sets sticky reveal-on-swipe behaviour, through one
 * of two back ends chosen once by mode. Mode 0 edits the decor view's visibility flags bit by bit,
 * while mode 1 passes the whole type mask to the window's WindowInsetsController. configure, hide2
 * and show2 all branch on the same mode field.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

// Mode 0 drives the legacy system-UI visibility flags; mode 1 wraps the platform WindowInsetsController.
public class SystemBarsController extends InsetsControllerBase {

    public final int mode;
    public final Window window;
    /**
     * A WindowInsetsController when mode is 1, otherwise the DynamicDelegate; each branch casts it
     * back to the type its mode expects.
     */
    public final Object controller;

    /**
     * Mode 1 needs the platform insets controller, which Window.getInsetsController provides only
     * from API 30.
     */
    public SystemBarsController(Window window, DynamicDelegate dynamicDelegate, int idx) {
        super();
        this.mode = idx;
        switch (idx) {
            case 1: {
                WindowInsetsController c = window.getInsetsController();
                controller = c;
                this.window = window;
                break;
            }
            default:
                this.window = window;
                this.controller = dynamicDelegate;
                break;
        }
    }

    /**
     * Read-modify-write on the decor view: ORs the flags in and leaves every other visibility bit
     * as it was.
     */
    public void addSystemUiFlags(int flags) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }

    /**
     * Clears only the given bits; for example, current 0x1806 with flags 0x800 leaves 0x1006.
     */
    public void clearSystemUiFlags(int flags) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
    }

    @Override
    public void configure() {
        switch (mode) {
            case 1:
                Window w = window;
                if (w != null) {
                    View decor = w.getDecorView();
                    // Tags the decor view with value 2 under this key, as the legacy path also
                    // does.
                    decor.setTag(356039078, 2);
                    decor = w.getDecorView();
                    // Clears SYSTEM_UI_FLAG_IMMERSIVE (0x800) and then sets
                    // SYSTEM_UI_FLAG_IMMERSIVE_STICKY (0x1000), so bars revealed by a swipe hide
                    // again by themselves.
                    decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~0x800);
                    decor = w.getDecorView();
                    decor.setSystemUiVisibility(decor.getSystemUiVisibility() | 0x1000);
                } else {
                    InsetsBehaviorHelper.applySwipeBehavior((WindowInsetsController) controller);
                }
                return;
        }
        View decor = window.getDecorView();
        decor.setTag(356039078, 2);
        clearSystemUiFlags(2048);
        addSystemUiFlags(4096);
    }

    @Override
    public final void hide2() {
        switch (mode) {
            default:
                ((WindowInsetsController) controller).hide(519);
                return;
            case 0:
                int j = 1;
                // Walks single bits 1, 2, 4 up to 512 and acts on those set in 519; for example
                // j=1 adds SYSTEM_UI_FLAG_FULLSCREEN (4) and j=2 adds
                // SYSTEM_UI_FLAG_HIDE_NAVIGATION (2).
                while (j <= 512) {
                    if ((j & 519) != 0) {
                        switch (j) {
                            default:
                                break;
                            case 1:
                                addSystemUiFlags(4);
                                break;
                            case 2:
                                addSystemUiFlags(2);
                                break;
                            case 8:
                                ((TypedHolder) ((DynamicDelegate) controller).imeHandler).hideIme();
                                break;
                        }
                    }
                    j <<= 1;
                }
        }
    }

    @Override
    public final void show2() {
        switch (mode) {
            default:
                ((WindowInsetsController) controller).show(519);
                return;
            case 0:
                int j = 1;
                // Mirror of hide2: j=1 clears the fullscreen bit and also the window's
                // FLAG_FULLSCREEN (1024), which clearing the visibility flag alone would leave
                // set; j=2 clears hide-navigation.
                while (j <= 512) {
                    if ((j & 519) != 0) {
                        switch (j) {
                            default:
                                break;
                            case 1:
                                clearSystemUiFlags(4);
                                window.clearFlags(1024);
                                break;
                            case 2:
                                clearSystemUiFlags(2);
                                break;
                            case 8:
                                ((TypedHolder) ((DynamicDelegate) controller).imeHandler).showIme();
                                break;
                        }
                    }
                    j <<= 1;
                }
        }
    }
}
