/*
 * Reads and writes performance-run settings and last results in the "performance_config"
 * SharedPreferences file. Doubles are stored as long bit patterns by putOptionalDouble and read
 * back by getStoredDouble, which treats a zero bit pattern, that is 0.0, as absent. A learned GPS
 * speed scale is tied to a tire size. saveTireSize clears the scale keys when the tire text
 * changes, and getGpsSpeedScale rejects a scale whose recorded tire differs from the current one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists performance measurement setup — speed param, RPM param,
 * vehicle weight and tire size — together with the last run's results.
 */
public final class PerformanceConfigStore {

    public final SharedPreferences prefs;

    public PerformanceConfigStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("performance_config",
                0);
    }

    /**
     * Saves the last run's headline metrics; null values remove the stored entry.
     */
    public final void saveLastRunResults(
            Double zeroSixty,
            Double quarterMile,
            Double sixtyToOneThirty,
            Double peakHp,
            Measurement hpMethod
    ) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.getClass();
        putOptionalDouble(editor, "last_zero_to_sixty", zeroSixty);
        putOptionalDouble(editor, "last_quarter_mile", quarterMile);
        putOptionalDouble(editor, "last_sixty_to_one_thirty", sixtyToOneThirty);
        putOptionalDouble(editor, "last_peak_hp", peakHp);
        // The method is stored only alongside a peak value, so clearing either one removes the
        // stored method and a stale method never outlives its number.
        if (peakHp != null && hpMethod != null) {
            editor.putString("last_peak_hp_method", hpMethod.name());
        } else {
            editor.remove("last_peak_hp_method");
        }
        editor.apply();
    }

    public final java.lang.Double getGpsSpeedScale() {
        java.lang.Double scale = getStoredDouble("gps_speed_scale");
        if (scale == null) return null;
        // The scale only applies to the tire size it was learned with,
        // and only within 0.85..1.15.
        String storedTire = prefs.getString("gps_speed_scale_tire", null);
        Coefficient tire = getTireSize();
        if (!Intrinsics.areEqual(storedTire, (tire != null) ? tire.text : null)) return null;
        double v = scale.doubleValue();
        // abs(v) > MAX_VALUE rejects infinities, and the negated comparisons also reject NaN
        // because every comparison with NaN is false. For example, 1.02 is returned while 1.2
        // gives null.
        if ((Math.abs(v) > Double.MAX_VALUE) || !(v >= 0.85) || !(v <= 1.15)) return null;
        return scale;
    }

    /** The PERF screen's names for getStoredDouble and saveLastRunResults. */
    public final java.lang.Double getDouble(String key) {
        return getStoredDouble(key);
    }

    public final void saveLastResults(Double zeroSixty, Double quarterMile, Double sixtyToOneThirty, Double peakHp,
            Measurement hpMethod) {
        saveLastRunResults(zeroSixty, quarterMile, sixtyToOneThirty, peakHp, hpMethod);
    }

    public final java.lang.Double getStoredDouble(String key) {
        if (prefs.contains(key)) {
            try {
                long bits = prefs.getLong(key, 0L);
                // Bits of 0 mean +0.0, which is reported as null just like a missing key. A value
                // stored under another type throws ClassCastException and also yields null.
                if (bits != 0L) {
                    return Double.longBitsToDouble(bits);
                }
            } catch (ClassCastException exception) {
            }
        }
        return null;
    }

    public final Coefficient getTireSize() {
        java.util.regex.Pattern pattern = Coefficient.PATTERN;
        return Coefficient.parse(prefs.getString("tire_size", null));
    }

    public final double getVehicleWeightKg() {
        long bits;
        SharedPreferences local = prefs;
        try {
            // If the key holds an int, it is read as an int instead and its bits are decoded
            // below. A missing key or a stored 0 yields the 1500.0 default.
            bits = local.getLong("vehicle_weight_kg", 0L);
        } catch (ClassCastException exception) {
            bits = local.getInt("vehicle_weight_kg", 0);
        }
        if (bits == 0L) {
            return 1500.0;
        } else {
            return Double.longBitsToDouble(bits);
        }
    }

    public static void putOptionalDouble(android.content.SharedPreferences.Editor editor,
                                         String key,
                                         Double value) {
        if (value != null) {
            // Raw bits keep the exact double, and getStoredDouble decodes them back.
            editor.putLong(key, Double.doubleToRawLongBits(value));
        } else {
            editor.remove(key);
        }
    }

    public final void saveSpeedParams(double vehicleWeightKg,
                                      String speedParamId,
                                      String rpmParamId) {
        speedParamId.getClass();
        rpmParamId.getClass();
        SharedPreferences.Editor editor = prefs.edit();
        editor.getClass();
        editor.putString("speed_param_id", speedParamId);
        editor.putString("rpm_param_id", rpmParamId);
        // Weight is written with the same bit encoding that getVehicleWeightKg decodes.
        editor.putLong("vehicle_weight_kg", Double.doubleToRawLongBits(vehicleWeightKg));
        editor.apply();
    }

    public final void saveTireSize(Coefficient tireSize) {
        String newValue = tireSize != null ? tireSize.text : null;
        Coefficient current = getTireSize();
        // The old tire text is read before the editor is applied, so this compares it against the
        // value about to be written.
        boolean unchanged = Intrinsics.areEqual(newValue, (current != null) ? current.text : null);
        SharedPreferences.Editor editor = prefs.edit();
        editor.getClass();
        if (tireSize != null) {
            editor.putString("tire_size", tireSize.text);
        } else {
            editor.remove("tire_size");
        }
        // A new or removed tire size invalidates the learned GPS scale, its timestamp and its
        // recorded tire.
        if (!unchanged) {
            editor.remove("gps_speed_scale");
            editor.remove("gps_speed_scale_at");
            editor.remove("gps_speed_scale_tire");
        }
        editor.apply();
    }
}
