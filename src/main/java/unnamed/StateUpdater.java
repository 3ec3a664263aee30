package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * A view whose animation (AnimatedFloatUpdater kind 1) sets animatedFraction and redraws only
 * invalidRect.
 */
public abstract class StateUpdater extends View {
    public Float animatedFraction;
    public final Rect invalidRect = new Rect();

    public StateUpdater(Context context) {
        super(context);
    }
}
