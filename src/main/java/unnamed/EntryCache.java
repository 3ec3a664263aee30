/*
 * Holds an insertion-ordered map of entries, which is empty at construction.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class EntryCache extends BaseStore {
    public final LinkedHashMap entries;

    public EntryCache() {
        this.entries = new LinkedHashMap();
    }
}
