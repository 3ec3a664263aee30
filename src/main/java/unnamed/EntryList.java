/*
 * Iterable view over a chain of map entries running from head to tail. Equality compares sizes and
 * then the entries pairwise in order, hashCode sums the entry hashes, and toString prints the
 * entries in brackets. Each iterator() call creates an EntryIterator spanning the current head and
 * tail and records it in a weak map.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class EntryList implements Iterable {
    public MapEntryImpl head;
    public MapEntryImpl tail;
    /**
     * Weak keys keep a record of iterators that are still referenced without keeping them alive
     * once callers drop them.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    /**
     * Size is not changed by the code here; equals uses it as a quick reject before walking both
     * chains.
     */
    public int size = 0;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EntryList)) {
            return false;
        }
        EntryList entryList = (EntryList) obj;
        if (this.size != entryList.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = entryList.iterator();
        while (((EntryIterator) it).hasNext() && ((EntryIterator) it2).hasNext()) {
            Map.Entry entry = (Map.Entry) ((EntryIterator) it).next();
            Object next = ((EntryIterator) it2).next();
            // A null entry matches only null; a non-null entry uses its own equals.
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        // Both walks must end together, so chains of different lengths compare unequal even when
        // the stored sizes agree.
        return !((EntryIterator) it).hasNext() && !((EntryIterator) it2).hasNext();
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (((EntryIterator) it).hasNext()) {
            // The sum does not depend on order, matching the way Map.hashCode sums its entry
            // hashes.
            i += ((Map.Entry) ((EntryIterator) it).next()).hashCode();
        }
        return i;
    }

    @Override
    public final Iterator iterator() {
        MapEntryImpl first = this.head;
        MapEntryImpl last = this.tail;
        EntryIterator entryIterator = new EntryIterator();
        entryIterator.end = last;
        entryIterator.next = first;
        // The Boolean.FALSE value carries no meaning here; only the key matters.
        this.iterators.put(entryIterator, Boolean.FALSE);
        return entryIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator it = iterator();
        while (((EntryIterator) it).hasNext()) {
            sb.append(((Map.Entry) ((EntryIterator) it).next()).toString());
            // The separator goes only between entries, so there is none after the last.
            if (((EntryIterator) it).hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
