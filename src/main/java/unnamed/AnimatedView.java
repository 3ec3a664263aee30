package unnamed;

import android.view.View;

/** The view that an animation shows or hides. */
public final class AnimatedView {
    public final View view;

    public AnimatedView(View view) {
        this.view = view;
    }
}
