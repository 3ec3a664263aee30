/*
 * Walks the children by index and reads the live child count in every hasNext call, so removing a
 * child through remove() keeps the walk in step.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates the direct children of a ViewGroup in order; remove() takes out the child last returned. */
public final class ViewGroupIterator implements Iterator<View> {
    public final int kind;
    public final ViewGroup group;
    private int index;

    public ViewGroupIterator(int kind, ViewGroup group) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.group.getChildCount();
    }

    @Override
    public View next() {
        // getChildAt returns null past the last child, so calling next too often throws
        // IndexOutOfBoundsException.
        View child = this.group.getChildAt(this.index++);
        if (child == null) {
            throw new IndexOutOfBoundsException();
        }
        return child;
    }

    @Override
    public void remove() {
        if (this.index == 0) {
            throw new IllegalStateException();
        }
        // Decrementing first removes the child last returned, and the next child stays at the
        // index: after child 2, index 3 becomes 2 and the old child 3 comes next.
        this.group.removeViewAt(--this.index);
    }
}
