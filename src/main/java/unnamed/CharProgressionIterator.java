/*
 * Walks chars from first toward last by step, returning each one boxed as a char; iteration ends
 * only when next lands exactly on last.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;

public final class CharProgressionIterator implements Iterator, KotlinIteratorMarker {
    public final int step;
    public final int last;
    public boolean hasNext;
    public int next;

    public CharProgressionIterator(char first, char last, int step) {
        this.step = step;
        this.last = last;
        boolean z = false;
        // The progression is non-empty only when stepping moves toward last: 'a' to 'c' with step
        // 1 yields a, b, c, while 'c' to 'a' with step 1 yields nothing.
        if (step > 0 ? Intrinsics.compare(first, last) <= 0 : Intrinsics.compare(first, last) >= 0) {
            z = true;
        }
        this.hasNext = z;
        // An empty progression starts at last with hasNext false, so next takes the last-value
        // branch and throws.
        this.next = !z ? last : (int) first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Object next() {
        int value = this.next;
        // Reaching last returns it and ends the iteration.
        if (value == this.last) {
            if (!this.hasNext) {
                Preconditions.noSuchElement();
                return null;
            }
            this.hasNext = false;
        } else {
            this.next = this.step + value;
        }
        return (char) value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
