package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The watch sync preferences ("wear_sync"), read by the parameter collector to see whether the
 * watch needs its channels.
 */
public final class WatchDisplaySettingsStore {
    public final SharedPreferences prefs;

    public WatchDisplaySettingsStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("wear_sync", 0);
    }
}
