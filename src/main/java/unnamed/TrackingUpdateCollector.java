/*
 * Handles each ParameterValue from a flow while its scope is active. It keeps a smoothed interval
 * between emissions in latencyState and feeds each value to the EstimateTable. When tracking is
 * enabled, it may also derive a value under an alias group key and record in latencyState.cache
 * which raw id fed that key. seenIds persists across emissions and decides which alias in a group
 * wins, and flowState is set true after each handled emission.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Flow collector that updates parameter estimates as values arrive and derives
 * values for aliased parameter ids.
 */
public final class TrackingUpdateCollector implements FlowCollector {

    public final ActionFlag flowState;
    public final EstimateTable listener;
    public final boolean trackingEnabled;
    public final CoroutineScope camera;
    public final HashSet seenIds;
    public final SensorSnapshotter latencyState;

    public TrackingUpdateCollector(CoroutineScope provider, SensorSnapshotter latencyState,
                                   EstimateTable listener, boolean trackingEnabled,
                                   HashSet seenIds, ActionFlag flowState) {
        this.camera = provider;
        this.latencyState = latencyState;
        this.listener = listener;
        this.trackingEnabled = trackingEnabled;
        this.seenIds = seenIds;
        this.flowState = flowState;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ParameterValue rawPv = (ParameterValue) obj;

        // Once the scope is no longer active, the value is dropped, and neither the timing,
        // seenIds nor flowState changes.
        if (!MathUtil.isActive(camera)) {
            return Unit.INSTANCE;
        }

        // Moving average of the interval between updates
        long now = System.currentTimeMillis();
        long delta = now - latencyState.lastRefreshMs;
        // Only gaps of 100 to 5000 ms feed the average, with weight 0.2 on the new gap. From a
        // smoothed 500 ms, a 1000 ms gap gives 500 + 0.2 * 500 = 600. A non-positive average is
        // seeded directly from the gap.
        if (delta >= 100 && delta < 5001) {
            double prev = latencyState.smoothedValue;
            latencyState.smoothedValue = (prev <= 0.0) ? delta
                : (delta - prev) * 0.2 + prev;
        }
        // The timestamp moves on even when the gap was out of range, so the next gap is measured
        // from this emission.
        latencyState.lastRefreshMs = now;

        // One elapsed-realtime reading is shared by the raw and the derived update, so both carry
        // the same time.
        long elapsed = SystemClock.elapsedRealtime();
        listener.updateEstimate(rawPv, elapsed);

        if (trackingEnabled) {
            String pid = rawPv.parameterId;
            ParameterValue aliasedPv = null;

            // Ids outside the direct set are looked up in the alias groups
            if (!SubaruPidMapping.obd03Ids.contains(pid)) {
                Map aliasMap = SubaruPidMapping.aliasMap;
                String trimPid = pid;
                String aesKey = null;
                for (Object o : aliasMap.entrySet()) {
                    Map.Entry e = (Map.Entry) o;
                    if (((List) e.getValue()).contains(trimPid)) {
                        aesKey = (String) e.getKey();
                        break;
                    }
                }

                if (aesKey != null) {
                    Iterable aliases = (List) aliasMap.get(aesKey);
                    if (aliases == null) aliases = EmptyLists.EMPTY;

                    // Aliases listed before this id; skip if any of them was already seen
                    ArrayList others = new ArrayList();
                    for (Object o : aliases) {
                        if (Intrinsics.areEqual((String) o, trimPid)) {
                            break;
                        }
                        others.add(o);
                    }
                    boolean anySeen = false;
                    for (Object o : others) {
                        if (seenIds.contains((String) o)) {
                            anySeen = true; break;
                        }
                    }

                    if (!anySeen) {
                        // Check unit to determine injection value
                        String unit = rawPv.unit;
                        String trimmedUnit = StringUtils.trim(unit).toString();
                        double injectedValue;
                        int copyMask;
                        // A unit equal to λ, or containing lambda, is scaled by 14.7, so 1.0
                        // becomes 14.7. Any other unit yields 0.0 under the group key.
                        if (Intrinsics.areEqual(trimmedUnit, "\u03bb") || StringUtils2.contains(trimmedUnit, "lambda")) {
                            injectedValue = rawPv.value * 14.7; // STOICH_RATIO
                            copyMask = 50;
                        } else {
                            injectedValue = 0.0;
                            copyMask = 62;
                        }
                        aliasedPv = ParameterValue.copyWith$default(rawPv, aesKey, injectedValue, copyMask);
                    }
                }
            }

            // Process aliased PV if produced
            if (aliasedPv != null) {
                listener.updateEstimate(aliasedPv, elapsed);

                String aesKey = aliasedPv.parameterId;
                Map cache = latencyState.cache;
                String startCmd = (String) cache.get(aesKey);
                String cachedKey = rawPv.parameterId;

                // The cache is rebuilt only when the key maps to a different raw id, and it is
                // then replaced by a new map rather than changed in place.
                if (!Intrinsics.areEqual(startCmd, cachedKey)) {
                    // Replace the map with a copy holding the new entry
                    Map copy = cache.isEmpty()
                        ? Collections.singletonMap(aesKey, cachedKey)
                        : new LinkedHashMap(cache);
                    if (!cache.isEmpty()) {
                        copy.put(aesKey, cachedKey);
                    }
                    latencyState.cache = copy;
                }
            }

            // The raw id is marked as seen whether or not a derived value was produced.
            seenIds.add(rawPv.parameterId);
        }

        flowState.value = true;
        return Unit.INSTANCE;
    }
}
