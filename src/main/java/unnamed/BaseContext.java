package unnamed;

/** Base of ExtendedBase: holds the two values its subclasses hand to the constructor (both may be null). */
public abstract class BaseContext {
    public final Object first;
    public final Object second;

    protected BaseContext(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
