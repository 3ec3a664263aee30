/*
 * Starts or stops the target stream as a boolean "required" signal changes, acting only when the
 * value changes. Updates must arrive on the main thread, and errors are ignored.
 */
package unnamed;

public final class StreamRequirementObserver implements StreamObserver {
    public boolean mainThreadRequired;
    public SourceStream target;

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onNext(Object obj) {
        Boolean value = (Boolean) obj;
        CollectionUtils.checkState("SourceStreamRequirementObserver can be updated from main thread only", ListUtils.isMainThread());
        // A null value counts as false.
        boolean required = Boolean.TRUE.equals(value);
        // Repeated values do nothing, so start and stop each fire once per change. The flag still
        // updates when no target is set, so a target attached later gets no catch-up call.
        if (this.mainThreadRequired != required) {
            this.mainThreadRequired = required;
            SourceStream stream = this.target;
            if (required) {
                if (stream != null) {
                    stream.start();
                    return;
                }
                return;
            }
            if (stream != null) {
                stream.stop();
            }
        }
    }
}
