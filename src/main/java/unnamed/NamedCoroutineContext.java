/*
 * Coroutine context element that carries a name under its own key. Equality and hashing go by the
 * name alone, and toString prints it as CoroutineName(name).
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

public final class NamedCoroutineContext extends AbstractCoroutineContextElement {
    /**
     * Every instance registers under this one key, so adding a second element to a context
     * replaces the first.
     */
    public static final CoroutineContext.Key KEY = new CoroutineContext.Key() {
    };
    public final String name;

    public NamedCoroutineContext(String str) {
        super(KEY);
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NamedCoroutineContext)) {
            return false;
        }
        NamedCoroutineContext namedCoroutineContext = (NamedCoroutineContext) obj;
        return Intrinsics.areEqual(this.name, namedCoroutineContext.name);
    }

    @Override
    public final int hashCode() {
        // Agrees with equals because both depend only on the name.
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return "CoroutineName(" + this.name + ')';
    }
}
