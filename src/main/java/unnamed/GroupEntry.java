package unnamed;

import java.util.Collection;

/** A group of items; KeyComparator orders groups by the earliest position of any item in an OrderSource. */
public final class GroupEntry {
    public final Collection items;

    public GroupEntry(Collection items) {
        this.items = items;
    }
}
