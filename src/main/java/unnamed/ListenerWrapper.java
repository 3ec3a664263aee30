/*
 * Pairs a listener with an executor as a value key. Two wrappers are equal only when they hold the
 * very same listener object and the very same executor object, because identity is used rather
 * than equals.
 */
package unnamed;

public final class ListenerWrapper {

    public final ConnectionManager2 listener;
    public final DirectExecutor executor;

    public ListenerWrapper(final ConnectionManager2 listener, final DirectExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListenerWrapper)) {
            return false;
        }
        final ListenerWrapper o2 = (ListenerWrapper)o;
        return this.listener == o2.listener && this.executor == o2.executor;
    }

    @Override
    public final int hashCode() {
        // Equal wrappers hold identical objects, so they always agree here. For example, an
        // executor hash of 5 and a listener hash of 2 give 5 + 2 * 31 = 67.
        return this.executor.hashCode() + this.listener.hashCode() * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ListenerWrapper(listener=");
        sb.append(this.listener);
        sb.append(", executor=");
        sb.append(this.executor);
        sb.append(")");
        return sb.toString();
    }
}
