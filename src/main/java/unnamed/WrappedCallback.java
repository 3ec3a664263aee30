/*
 * Pairs a selection listener with a delegate Callback, unwrapping a WrappedCallback passed as the
 * delegate.
 */
package unnamed;

public final class WrappedCallback implements Callback {
    public final ItemSelectionListener callback;
    public final Callback delegate;

    public WrappedCallback(Callback delegate, ItemSelectionListener callback) {
        this.callback = callback;
        // A stored delegate is never itself a WrappedCallback, so one unwrap is enough.
        this.delegate = delegate instanceof WrappedCallback ? ((WrappedCallback) delegate).delegate : delegate;
    }
}
