package unnamed;

import java.util.Collection;

/** Initial capacity for a list built from an iterable: its size when known, else the default. */
public final class CollectionCapacity {
    private CollectionCapacity() {
    }

    public static int capacityOf(Iterable iterable, int defaultCapacity) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultCapacity;
    }
}
