package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the direct children of a ViewGroup in order; remove() takes the last one returned out of the group. */
public final class ChildIterator implements Iterator {
    public final int kind;
    private final ViewGroup group;
    private int index;

    public ChildIterator(int kind, ViewGroup group) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public boolean hasNext() {
        return index < group.getChildCount();
    }

    @Override
    public Object next() {
        View child = group.getChildAt(index++);
        if (child == null) {
            throw new IndexOutOfBoundsException();
        }
        return child;
    }

    @Override
    public void remove() {
        if (index == 0) {
            throw new IllegalStateException();
        }
        group.removeViewAt(--index);
    }
}
