package unnamed;

import java.util.Comparator;

/** A comparator that can give its reverse. */
public abstract class SortOrdering implements Comparator {
    public SortOrdering(int unused) {
    }

    /** The reverse order. */
    public SortOrdering reverse2() {
        return new ReverseOrdering(this);
    }

    public SortOrdering reverse3() {
        return reverse2();
    }
}
