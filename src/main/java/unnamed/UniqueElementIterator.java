/*
 * Iterator that yields each element of the source only on its first appearance, remembering every
 * element seen in a HashSet.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public final class UniqueElementIterator extends LookaheadIterator {

    public final Iterator source;
    public final HashSet seen;

    public UniqueElementIterator(Iterator iterator, ValueConverter valueConverter) {
        this.source = iterator;
        this.seen = new HashSet();
    }

    @Override
    public final void computeNext() {
        while (this.source.hasNext()) {
            Object current = this.source.next();
            // HashSet.add returns false for a repeat, so duplicates are skipped and the loop pulls
            // the next element.
            if (this.seen.add(current)) {
                this.nextValue = current;
                this.state = 1;
                return;
            }
        }
        // State 2 is set only once the source has no more elements.
        this.state = 2;
    }
}
