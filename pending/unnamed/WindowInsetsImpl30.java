package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsImpl30 extends ki3 {

    public static final ti3 CONSUMED_INSETS = ti3.c(WindowInsets.CONSUMED, null);

    @Override
    public final void d(View view) {
    }

    @Override
    public bb1 h(int i) {
        android.graphics.Insets insets = c.getInsets(ri3.a(i));
        return bb1.b(insets);
    }

    /**
     * Uses getInsetsIgnoringVisibility, so hidden system bars still count, unlike h, which uses
     * getInsets.
     */
    @Override
    public bb1 E(int i) {
        bb1 b = bb1.b(c.getInsetsIgnoringVisibility(ri3.a(i)));
        return b;
    }

    public WindowInsetsImpl30(ti3 windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }
}
