/*
 * Holds a SourceHolder2 weakly, so it can still be collected, beside a mutable session index.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallbackRef {

    public final WeakReference reference;

    public int sessionIndex;

    public WeakCallbackRef(int i, SourceHolder2 sourceHolder) {
        this.reference = new WeakReference(sourceHolder);
        this.sessionIndex = i;
    }
}
