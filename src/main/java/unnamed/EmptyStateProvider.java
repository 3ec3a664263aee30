/*
 * A LogSession that holds nothing. Its headers are empty, resolve returns the caller's default,
 * fallback and lookup return null, the offset is zero and it always reports itself active. Its
 * state is one Message3 built from an empty list and the value 62.
 */
package unnamed;

import java.util.Map;

public final class EmptyStateProvider implements LogSession {

    public final Message3 state = new Message3(
            EmptyLists.EMPTY,
            null,
            null,
            null,
            null,
            62
    );

    @Override
    public final Map getHeaders() {
        return EmptyCollections.EMPTY;
    }

    @Override
    public final Message3 getState() {
        return this.state;
    }

    @Override
    public final Object resolve(TagKey key, CaptureTags defaultValue) {
        // The key is only null-checked, and defaultValue is returned unchanged.
        key.getClass();
        return defaultValue;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final Object fallback(TagKey key) {
        key.getClass();
        return null;
    }

    @Override
    public final Object lookup(ClassReference type) {
        return null;
    }

    @Override
    public final long getOffset() {
        return 0L;
    }
}
