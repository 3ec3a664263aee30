package unnamed;

import java.util.AbstractList;

/** A changeable list whose subclasses give its size as getSize() and remove by position with removeAt(). */
public abstract class ListBase extends AbstractList {
    public ListBase(int unused) {
    }

    public abstract int getSize();

    public abstract Object removeAt(int index);

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }
}
