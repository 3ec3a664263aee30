package unnamed;

import java.util.Iterator;

/** An iterator that does not support remove(); kind tells its subclasses apart. */
public abstract class UnmodifiableIterator implements Iterator {
    public final int kind;

    protected UnmodifiableIterator(int kind) {
        this.kind = kind;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
