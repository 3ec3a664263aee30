package unnamed;

import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

// Mode 0 iterates over a character sequence with a match function; mode 1 collects a sequence
// into a list, sorts it with the comparator and iterates the sorted list.
public final class SortableIterable implements Sequence {
    public final int mode;
    public final Object source;
    /**
     * Holds a MatchFinder in mode 0 and a Comparator in mode 1, hence the Object type.
     */
    public final Object comparator;

    public SortableIterable(FilteredIterable source, Comparator<Object> comparator) {
        this.mode = 1;
        this.source = source;
        this.comparator = comparator;
    }

    public SortableIterable(CharSequence source, MatchFinder comparator) {
        this.mode = 0;
        this.source = source;
        this.comparator = comparator;
    }

    @Override
    public final Iterator iterator() {
        switch (mode) {
            case 0: {
                return new SequenceIterator(this);
            }
            default: {
                // Every call collects and sorts afresh. Each iterator therefore reflects the
                // source's current contents and costs a full copy and sort.
                FilteredIterable items = (FilteredIterable) source;
                ArrayList<Object> list = new ArrayList<>();
                SequenceWalker it = new SequenceWalker(items);
                while (it.hasNext()) {
                    list.add(it.next());
                }
                ListSorter.sort(list, (Comparator<Object>) comparator);
                return list.iterator();
            }
        }
    }
}
