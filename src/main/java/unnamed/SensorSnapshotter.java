/*
 * Builds the map of current sensor readings keyed by channel id. buildSensorMap starts from the
 * raw values and adds the results of user formulas resolved against the live channel list. When
 * the wideband config is enabled it also adds wideband AFR, lambda and status readings, and at the
 * end it drops every non-finite value. Of the injected collaborators, buildSensorMap reads only
 * catalog, channelSource, clock and boostSource.
 */
package unnamed;

import kotlin.Triple;
import kotlinx.coroutines.Job;
import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SensorSnapshotter {
    /**
     * The field is volatile, so a replacement map is visible to other threads without locking. It
     * starts as an empty collection.
     */
    public volatile Map cache;
    public final SettingsStore catalog;
    public final CallbackRouter2 recorder;
    public final ValueSource airflowSource;
    public final ValueSource throttleSource;
    public final ValueSource mapSource;
    public final ValueSource pressureSource;
    public final ValueSource temperatureSource;
    public final DiagnosticsValueSupplier rpmSource;
    public final SwitchTask statusSource;
    public final ValueSource lambdaSource;

    public Job pollJob;
    public final DiagnosticsValueSupplier channelSource;
    public final kotlinx.coroutines.CoroutineScope preferences;
    public final DiagnosticsValueSupplier boostSource;
    public final StateSetterAdapter dashboardFilter;
    public final StateSetterAdapter fuelCorrection;

    public final Application application;
    public final WidebandConfigStore clock;

    public final DiagnosticsValueSupplier afrSource;
    public long lastRefreshMs;

    public double smoothedValue;
    public Job refreshJob;
    public Job timeoutJob;

    public SensorSnapshotter(Application application, kotlinx.coroutines.CoroutineScope preferences, SettingsStore catalog, WidebandConfigStore clock, DiagnosticsValueSupplier fuelValue, DiagnosticsValueSupplier boostSource, StateSetterAdapter fuelCorrection, DiagnosticsValueSupplier afrSource, ValueSource lambdaSource, ValueSource mapSource, ValueSource pressureSource, ValueSource temperatureSource, ValueSource airflowSource, ValueSource throttleSource, SwitchTask statusSwitch, DiagnosticsValueSupplier rpmValue, DiagnosticsValueSupplier channelMap, CallbackRouter2 recorder, StateSetterAdapter dashboardFilter) {
        // Dereferencing these three makes construction fail on a null argument.
        preferences.getClass();
        catalog.getClass();
        clock.getClass();
        this.application = application;
        this.preferences = preferences;
        this.catalog = catalog;
        this.clock = clock;
        this.boostSource = boostSource;
        this.fuelCorrection = fuelCorrection;
        this.afrSource = afrSource;
        this.lambdaSource = lambdaSource;
        this.mapSource = mapSource;
        this.pressureSource = pressureSource;
        this.temperatureSource = temperatureSource;
        this.airflowSource = airflowSource;
        this.throttleSource = throttleSource;
        this.statusSource = statusSwitch;
        this.rpmSource = rpmValue;
        this.channelSource = channelMap;
        this.recorder = recorder;
        this.dashboardFilter = dashboardFilter;
        this.cache = EmptyCollections.INSTANCE;
    }

    public final LinkedHashMap buildSensorMap(Map rawValues, Map resolvedValues) {
        rawValues.getClass();
        // The work happens on a copy, so rawValues itself is only read, never changed.
        LinkedHashMap map = new LinkedHashMap(rawValues);
        Iterable formulas = this.catalog.getFormulas();
        int capacity = CollectionUtils.collectionSizeOrDefault(formulas, 10);
        ArrayList descriptors = new ArrayList(capacity);
        for (Object o : formulas) {
            CalculatedParamDef calc = (CalculatedParamDef) o;
            String id = calc.id;
            // Each formula becomes a ChannelDescriptor carrying its id, name, formula and unit,
            // with fixed values for the remaining arguments.
            descriptors.add(new ChannelDescriptor(id, calc.name, -1, 0, new FormulaSpec(calc.formula, 0, null), calc.unit, null, 0, 0, 0, null, 0, false, 8128));
        }
        // With no formulas, both the channel lookup and the resolver are skipped.
        if (!descriptors.isEmpty()) {
            Iterable current = (Iterable) this.channelSource.get();
            int mapCapacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(current, 10));
            // Maps channels by id, with the table sized for the channel count but never below 16.
            Map seed = new LinkedHashMap(mapCapacity < 16 ? 16 : mapCapacity);
            for (Object o1 : current) {
                seed.put(((ChannelDescriptor) o1).id, o1);
            }
            // Resolves the formulas from the values gathered so far, the resolved values and the
            // channel lookup, writing the results into map.
            PlaceholderResolver.resolveTags(descriptors, map, resolvedValues, seed, null);
            // The resolver keeps each result under the channel's name; live values go by id.
            for (Object o : formulas) {
                CalculatedParamDef calc = (CalculatedParamDef) o;
                // A raw value already stored under a formula's name is left in place rather than
                // moved to the id.
                if (!rawValues.containsKey(calc.name) && map.containsKey(calc.name)) map.put(calc.id, map.remove(calc.name));
            }
        }
        WidebandConfig widebandConfig = this.clock.loadConfig();
        if (widebandConfig.enabled) {
            InputType inputType = widebandConfig.source;
            ParseStatus status = ParseStatus.UNKNOWN;
            Triple reading;
            // For a serial USB source, the frame is rechecked against the current time. A null
            // frame leaves AFR and lambda missing and the status UNKNOWN.
            if (inputType == InputType.SERIAL_USB) {
                WidebandFrame frame = (WidebandFrame) this.boostSource.get();
                frame = (frame != null) ? frame.validateAt(System.currentTimeMillis()) : null;
                Double afr = (frame != null) ? frame.afr : null;
                Double lambda = (frame != null) ? frame.lambda : null;
                if (frame != null) {
                    ParseStatus wbStatus = frame.status;
                    if (wbStatus != null) {
                        status = wbStatus;
                    }
                }
                reading = new Triple(afr, lambda, status);
            } else {
                // Otherwise the reading is the value stored under paramId in the map built so far,
                // so a formula result can feed it. The calibrated value fills the AFR slot, and
                // lambda is left to be derived.
                String t = widebandConfig.paramId;
                Double voltage;
                if (t != null) {
                    voltage = (Double) map.get(t);
                } else {
                    voltage = null;
                }
                Double valueKey;
                if (voltage != null) {
                    double value = widebandConfig.applyCalibration(voltage.doubleValue());
                    valueKey = value;
                    // Only finite, positive readings are kept.
                    if (!(Math.abs(value) <= Double.MAX_VALUE) || !(value > 0.0)) {
                        valueKey = null;
                    }
                } else {
                    valueKey = null;
                }
                if (valueKey != null) {
                    status = ParseStatus.NORMAL;
                }
                reading = new Triple(valueKey, null, status);
            }
            Double afr1 = (Double) reading.getFirst();
            Double lambda1 = (Double) reading.getSecond();
            ParseStatus wbStatus = (ParseStatus) reading.getThird();
            // A missing AFR or lambda value is derived from the other using the 14.7 stoichiometric ratio.
            Double afr1_1 = (afr1 == null) ? (lambda1 != null ? lambda1.doubleValue() * 14.7 : null) : afr1;
            Double lambda2 = (lambda1 == null) ? (afr1 != null ? afr1.doubleValue() / 14.7 : null) : lambda1;
            // For example, lambda 0.9 alone gives AFR 13.23, and AFR 16.17 alone gives lambda 1.1.
            if (afr1_1 != null) {
                map.put("WidebandAFR", afr1_1.doubleValue());
            }
            if (lambda2 != null) {
                map.put("WidebandLambda", lambda2.doubleValue());
            }
            // The status is stored as its enum ordinal because the map holds only numbers. It is
            // written even when both readings are missing.
            map.put("WidebandStatus", (double) wbStatus.ordinal());
        }
        LinkedHashMap filtered = new LinkedHashMap();
        // Math.abs(x) <= MAX_VALUE is false for NaN and for both infinities, so those entries are
        // dropped. Insertion order is kept.
        for (Object o : (Set) map.entrySet()) {
            Number value2 = (Number) ((Map.Entry) o).getValue();
            if (Math.abs(value2.doubleValue()) <= Double.MAX_VALUE) {
                filtered.put(((Map.Entry) o).getKey(), ((Map.Entry) o).getValue());
            }
        }
        return filtered;
    }
}
