package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class UnitSystem2Holder {
    public final SharedPreferences prefs;
    public UnitSystem2Holder(Context context) {
        this.prefs = PaintFactory.getPreferences(0, context, "obd_units");
    }
    public final UnitSystem getUnits() {
        // An unset preference reads as 1; a null lookup falls back to IMPERIAL.
        UnitSystem unitSystem = (UnitSystem) CollectionUtils2.getOrNull(this.prefs.getInt("obd_units", 1), UnitSystem.ENTRIES);
        return unitSystem == null ? UnitSystem.IMPERIAL : unitSystem;
    }
}
