package unnamed;

public final class EmptyCoroutineContext implements Parcelable, ContextKey {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final CoroutineContext2 plus(CoroutineContext2 context) {
        return CoroutineUtils.withDispatcher(this, context);
    }

    @Override
    public final Parcelable get(ContextKey key) {
        boolean matches = false;
        // Only its own key matches; any other key yields null.
        if (Intrinsics.areEqual(this, key)) {
            matches = true;
        }
        if (matches) {
            return this;
        }
        return null;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // The operation runs once, with this as the only element.
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext2 minusKey(ContextKey key) {
        // Removing its own key leaves EmptyContext.INSTANCE; other keys leave this unchanged.
        return Intrinsics.areEqual(this, key) ? EmptyContext.INSTANCE : this;
    }
}
