package unnamed;

import java.util.function.Consumer;

/**
 * A surface request's result listener, by kind: 6 tells a preview surface's release callback (when
 * there is one) that the camera no longer uses the surface it was handed.
 */
public final class IndexedConsumer implements Consumer<Integer> {
    public final int kind;
    public final Object target;

    public IndexedConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Integer result) {
        Disposable2 callback = (Disposable2) target;
        if (callback != null) {
            callback.notifyNotInUse();
        }
    }
}
