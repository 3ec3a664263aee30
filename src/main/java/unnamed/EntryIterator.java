package unnamed;

import java.util.Iterator;

/** Walks an EntryList's entries from next (the head) to end (the tail), following each entry's next link. */
public final class EntryIterator implements Iterator {
    public MapEntryImpl next;
    public MapEntryImpl end;

    @Override
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override
    public final Object next() {
        MapEntryImpl current = this.next;
        if (current == null) {
            throw new java.util.NoSuchElementException();
        }
        this.next = (current == this.end) ? null : current.next;
        return current;
    }
}
