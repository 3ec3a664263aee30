/*
 * Iterates a list from index onward, advancing index by one per next. hasNext rereads list.size()
 * each time, so elements added meanwhile are reached.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks a list from a start index to its end.
 */
public class ForwardIterator implements Iterator {
    public int index;
    public final List list;

    public ForwardIterator(int index, List list) {
        this.index = index;
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
