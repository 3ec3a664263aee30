/*
 * Implements the bundle-and-string callback by passing each accept2 call straight to the wrapped
 * delegate callback, while also keeping a parser and a lifecycle observer as public fields.
 */
package unnamed;

import android.os.Bundle;

public final class BundleDelegate implements BundleStringCallback {
    public final ALSoftParser parser;
    public final BundleStringCallback delegate;
    public final LifecycleObserverAdapter observer;

    public BundleDelegate(ALSoftParser parser, BundleStringCallback delegate, LifecycleObserverAdapter observer) {
        this.parser = parser;
        this.delegate = delegate;
        this.observer = observer;
    }

    @Override
    public final void accept2(Bundle bundle, String str) {
        this.delegate.accept2(bundle, str);
    }
}
