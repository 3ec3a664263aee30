/*
 * Collects two kinds of flow for a ConnectFragment, chosen by kind: 0 takes connection states, and
 * any other kind takes telemetry snapshots that feed the fragment's EcuProfileStore. For
 * snapshots, store.primary maps each key to its sample history, store.secondary keeps the latest
 * finite key set, and store.tertiary keeps the latest snapshot time. The store is cleared when the
 * state leaves the connected ones or when time runs backwards.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SampleSink implements FlowCollector {
  public final int kind;
  public final ConnectFragment owner;

  public SampleSink(ConnectFragment fragment, int i) {
    kind = i;
    owner = fragment;
  }

  @Override
  public final Object emit(Object obj, Continuation continuation) {
    switch (kind) {
      case 0:
        ActiveProfileState activeProfileState = (ActiveProfileState) obj;
        ConnectFragment fragment = owner;
        if (!(activeProfileState instanceof DeviceConnected)
            && !(activeProfileState instanceof StaleState)
            && !(activeProfileState instanceof ConnectedEcu)) {
          // Any state other than DeviceConnected, StaleState or ConnectedEcu clears the store
          // before the state is applied.
          fragment.frameLimiter.clearState();
        }
        fragment.applyConnectionState(activeProfileState);
        return Unit.INSTANCE;
      default:
        TelemetrySnapshot dataSnapshot = (TelemetrySnapshot) obj;
        EcuProfileStore store = owner.frameLimiter;
        LinkedHashMap linkedHashMap = (LinkedHashMap) store.primary;
        long timestamp = dataSnapshot.timestampMillis;
        Long lastTimestamp = (Long) store.tertiary;
        // A timestamp earlier than the last one clears the store, so every history stays in time
        // order.
        if (lastTimestamp != null && timestamp < lastTimestamp.longValue()) {
          store.clearState();
        }
        store.tertiary = Long.valueOf(timestamp);
        Map<String, Double> map = dataSnapshot.values;
        // keep only finite values, in their original order
        LinkedHashMap finiteValues = new LinkedHashMap();
        for (Map.Entry<String, Double> entry : map.entrySet()) {
          // abs(v) <= MAX_VALUE is false for NaN and both infinities, so those keys are dropped.
          if (Math.abs(((Number) entry.getValue()).doubleValue()) <= Double.MAX_VALUE) {
            finiteValues.put(entry.getKey(), entry.getValue());
          }
        }
        Set<String> setKeySet = finiteValues.keySet();
        // The key set is stored even for keys that get no history because of the cap below.
        store.secondary = setKeySet;
        for (String str : setKeySet) {
          String str2 = (String) dataSnapshot.units.get(str);
          if (str2 == null) {
            str2 = "";
          }
          // At most 1024 keys get a history; once the map is full, only keys already tracked are
          // updated and new keys are skipped.
          if (linkedHashMap.containsKey(str) || linkedHashMap.size() < 1024) {
            SampleSeries history = (SampleSeries) linkedHashMap.get(str);
            // A missing history, or a unit that differs (a missing unit counts as ""), starts a
            // fresh SampleSeries and discards that key's older samples.
            if (!(history != null && history.unit.equals(str2)) || history == null) {
              history = new SampleSeries(str2);
              linkedHashMap.put(str, history);
            }
            ArrayDeque arrayDeque = history.timestamps;
            Long sampleTime = (Long) dataSnapshot.sampleTimestamps.get(str);
            if (sampleTime != null) {
              long sampleMillis = sampleTime.longValue();
              // Accepts only times within the 30 s up to the snapshot that are newer than the
              // key's last time. For example, at timestamp 100000, times 70000 to 100000 pass,
              // while 69999 or a repeat of the last time is skipped.
              if (sampleMillis <= timestamp && sampleMillis >= timestamp - 30000
                  && (history.lastTimestamp == null || sampleMillis > history.lastTimestamp.longValue())) {
                history.lastTimestamp = Long.valueOf(sampleMillis);
                arrayDeque.addLast(Long.valueOf(sampleMillis));
                // Keeps only the 128 most recent times for each key.
                while (arrayDeque.size() > 128) {
                  arrayDeque.removeFirst();
                }
              }
            }
          }
        }
        // Pruning runs after every snapshot, with that snapshot's time as the current time.
        store.pruneExpiredSamples(timestamp);
        return Unit.INSTANCE;
    }
  }
}
