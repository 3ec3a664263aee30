package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The list shown by a popup menu, which takes the touch events forwarded from the view that
 * opened it (a drag from an overflow button into the menu).
 */
public abstract class DialogController extends ListView {

    public DialogController(Context context) {
        super(context);
    }

    /** Handles a forwarded event of the pointer with the given id; false ends the forwarding. */
    public abstract boolean onForwardedEvent(MotionEvent event, int activePointerId);
}
