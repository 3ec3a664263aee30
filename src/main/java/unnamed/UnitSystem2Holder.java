package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored unit system: preferences "obd_units", the UnitSystem ordinal under "obd_units"
 * (unset or unknown reads as IMPERIAL, ordinal 1).
 */
public final class UnitSystem2Holder {
    public final SharedPreferences prefs;

    public UnitSystem2Holder(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("obd_units", 0);
    }

    public final UnitSystem getUnits() {
        UnitSystem units = (UnitSystem) CollectionUtils2.getOrNull(prefs.getInt("obd_units", 1), UnitSystem.ENTRIES);
        return units == null ? UnitSystem.IMPERIAL : units;
    }
}
