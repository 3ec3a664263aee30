package unnamed;

import androidx.activity.result.ActivityResultCallback;

/**
 * The callbacks that ListenerAdapter handles, by the same kind: 7 an imported pull file's Uri,
 * 10 a camera permission result, 15 an analysis frame for the burn-in recorder. This class hands
 * each call to a ListenerAdapter of its kind and target.
 */
public final class CompletionListener implements ActivityResultCallback<Object> {
    public final int kind;
    public final Object target;
    public final ListenerAdapter adapter;

    public CompletionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.adapter = new ListenerAdapter(kind, target);
    }

    @Override
    public final void onActivityResult(Object result) {
        adapter.onValue(result);
    }

    /** A finished task's value. */
    public final void onComplete(Object value) {
        adapter.onValue(value);
    }

    /** One camera frame; the adapter closes it on every path. */
    public final void handleImage(SizedImageProxy image) {
        adapter.onEvent(image);
    }
}
