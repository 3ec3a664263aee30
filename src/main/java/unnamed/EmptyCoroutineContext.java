/*
 * Singleton coroutine context element that acts as its own key. get returns it only when asked
 * with itself, and fold applies the operation once with it. plus uses the standard merge, and
 * removing its own key leaves the library's empty context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyCoroutineContext implements CoroutineContext.Element, CoroutineContext.Key {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final CoroutineContext.Key getKey() {
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.DefaultImpls.plus(this, context);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        boolean matches = false;
        // The key matches only when it equals this singleton; any other key gets null.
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
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        // Removing its own key leaves kotlin.coroutines.EmptyCoroutineContext.INSTANCE; other keys leave this unchanged.
        return Intrinsics.areEqual(this, key) ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : this;
    }
}
