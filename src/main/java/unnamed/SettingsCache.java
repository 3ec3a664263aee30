/*
 * Holds an ordered entries map, a lock object and a volatile version starting at -1. The Store is
 * built last and receives this cache.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

public final class SettingsCache {

    public final LinkedHashMap entries;
    public final Object lock;
    public final Store store;
    public volatile int version;

    public SettingsCache(Context context) {
        this.lock = new Object();
        this.entries = new LinkedHashMap();
        this.version = -1;
        // Created after the other fields are set, so the map, lock and version already exist when
        // this cache is handed to the Store.
        this.store = new Store(context, this);
    }
}
