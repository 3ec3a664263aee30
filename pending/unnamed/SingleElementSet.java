/*
 * Immutable set of exactly one non-null element; membership, hashing, iteration and text are all
 * taken from that element.
 */
package unnamed;

public final class SingleElementSet extends ImmutableSetBase
{
    public final transient Object value;

    public SingleElementSet(final Object element) {
        // Throws NullPointerException for null, so every method below can use value directly.
        element.getClass();
        value = element;
    }

    @Override
    public final ImmutableList asList() {
        return ImmutableList.of(value);
    }

    @Override
    public final int copyIntoArray(final int offset, final Object[] array) {
        array[offset] = value;
        // Returns the next free index so the caller can keep filling the same array.
        return offset + 1;
    }

    @Override
    public final boolean contains(final Object other) {
        boolean found = false;

        if(this.value.equals(other)) {
            found = true;
        }
        return found;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final UnmodifiableIterator unmodifiableIterator() {
        return new SingleItemIterator(value);
    }

    @Override
    public final int hashCode() {
        // For a one-element set, the sum of element hashes is just that element's own hash.
        return value.hashCode();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        final String string = value.toString();
        final StringBuilder sb = new StringBuilder();
        sb.append('[');
        sb.append(string);
        sb.append(']');
        return sb.toString();
    }
}
