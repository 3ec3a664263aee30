package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a view tree depth first: each view from root comes before its own descendants, which come
 * before the view's next sibling.
 */
public final class ViewTreeIterator implements Iterator<View> {
    private final ArrayDeque<Iterator<View>> stack = new ArrayDeque<>();
    private Iterator<View> current;

    public ViewTreeIterator(Iterator<View> root) {
        this.current = root;
    }

    @Override
    public boolean hasNext() {
        while (!this.current.hasNext() && !this.stack.isEmpty()) {
            this.current = this.stack.pop();
        }
        return this.current.hasNext();
    }

    @Override
    public View next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        View view = this.current.next();
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            this.stack.push(this.current);
            this.current = new ViewGroupIterator(3, (ViewGroup) view);
        }
        return view;
    }
}
