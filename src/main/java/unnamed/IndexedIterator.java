package unnamed;

import java.util.List;

/** Walks a list from a start index to its end (ForwardIterator under the name its callers use). */
public final class IndexedIterator extends ForwardIterator {
    public IndexedIterator(int index, List list) {
        super(index, list);
    }
}
