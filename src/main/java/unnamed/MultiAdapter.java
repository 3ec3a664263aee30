package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.widget.ProgressBar;
import android.widget.TextView;

/*
 * Build copy of a merged dispatcher. It keeps kind 17 (the ECU layout discovery dialog of the CONNECT
 * screen) and kind 29 (a plain step of a camera-provider future chain run as an asynchronous one), and the
 * (kind, value) form that other screens build. Its other kinds (wearable data-map items, protobuf schemas,
 * camera quirks, media track names and cues, image planes, menus, window insets, content infos) are
 * internals of libraries that nothing in the app builds and whose classes the first commit does not hold;
 * the whole class stands in pending/leftout/unnamed/MultiAdapter.java.
 */

/**
 * kind fixes what value holds, and so which interface methods may be called. Calling a method
 * meant for another kind fails when value is cast.
 */
public class MultiAdapter implements AsyncTransform {
    public final int kind;

    public Object value;

    /**
     * Kind 17 keeps only the dialog. bar and view are not stored.
     */
    public MultiAdapter(AlertDialog dialog, ProgressBar bar, TextView view) {
        kind = 17;
        value = dialog;
    }

    public MultiAdapter(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public ListenableResult apply(Object obj) {
        return AppUtils2.wrapOptional(((ClickListener) value).transform(obj));
    }
}
