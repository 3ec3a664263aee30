package unnamed;

import android.content.Context;

/**
 * Fills a settings cache for its context. Once disabled it stops filling the cache; the cache then
 * only changes when cleared.
 */
public final class Store {
    public final Context context;
    public final SettingsCache cache;
    public volatile boolean enabled = true;

    public Store(Context context, SettingsCache cache) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.cache = cache;
    }

    public void disable() {
        this.enabled = false;
    }
}
