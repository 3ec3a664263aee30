/*
 * Holds query settings whose optional collection arguments can be swapped for empty ones, and
 * whose two flags are derived from a bit mask.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class QueryOptions {
    public final boolean enabled;
    public final String name;
    public final Set tags;
    public final Set filters;
    public final List entries;
    public final boolean visible;

    // Flag bits 2, 4 and 8 select empty defaults for the arguments; bits 16 and 32 clear enabled and visible.
    public QueryOptions(String str, Set set, List list, Set channelSet, int i) {
        Set tagSet = (i & 2) != 0 ? EmptySet.EMPTY : set;
        list = (i & 4) != 0 ? EmptyLists.INSTANCE : list;
        Set filterSet = (i & 8) != 0 ? EmptySet.EMPTY : channelSet;
        boolean z = true;
        boolean z2 = (i & 16) == 0;
        z = (i & 32) != 0 ? false : z;
        // Only tags and filters are null-checked, after the defaults apply. For example, mask 6
        // gives empty tags and entries, keeps filters from the argument and leaves enabled and
        // visible true.
        tagSet.getClass();
        filterSet.getClass();
        this.name = str;
        this.tags = tagSet;
        this.entries = list;
        this.filters = filterSet;
        this.enabled = z2;
        this.visible = z;
    }
}
