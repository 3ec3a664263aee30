package unnamed;

/** A mutable box that coroutines share: the latest value, read and replaced as a whole. */
public final class ValueHolder {
    public volatile Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
