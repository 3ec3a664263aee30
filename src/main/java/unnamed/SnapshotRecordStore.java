/*
 * Persists snapshot records and log rows as one JSON array string under a single SharedPreferences
 * key. load parses the whole array on every call. append and removeDemoRecords each load, change
 * and rewrite the list inside the static LOCK, then increment saveCount. save turns each record
 * into a JSONObject through toJson or a fixed log shape, dropping traces from snapshots whose JSON
 * is too large, and parseRecord reads the same shapes back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SnapshotRecordStore {

    /**
     * Number of entries append keeps; neither save nor removeDemoRecords trims to it.
     */
    private static final int MAX_RECORDS = 10;
    private static final String RECORDS_KEY = "records_json";
    /**
     * UTF-8 byte size above which save starts removing trace series from one snapshot's JSON.
     */
    private static final int MAX_RECORD_BYTES = 65_536;
    /**
     * Static, so read-modify-write is serialized across every instance in the process; load on its
     * own does not take it.
     */
    public static final Object LOCK = new Object();

    public final SharedPreferences prefs;

    // Incremented each time the stored records are rewritten.
    public static final kotlinx.coroutines.flow.MutableStateFlow<Long> saveCount = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(0L);

    /**
     * Mode 0 is Context.MODE_PRIVATE; the application context is used, so the store keeps no
     * reference to the context it was given.
     */
    public SnapshotRecordStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("snapshots_records", 0);
    }

    /**
     * Returns the empty list both when nothing is stored and when any entry fails to parse, so one
     * malformed entry hides every record, and a following append would save only its new record.
     */
    public final List load() {
        String json = prefs.getString(RECORDS_KEY, null);
        if (json == null) return EmptyLists.EMPTY_LIST;
        try {
            JSONArray array = new JSONArray(json);
            ArrayList list = new ArrayList(array.length());
            int i = 0;
            for (int len = array.length(); i < len; i++) {
                int index = i;
                JSONObject obj = array.getJSONObject(index);
                LabelSource record = parseRecord(obj);
                list.add(record);
            }
            return CollectionUtils2.unmodifiableCopy(list);
        } catch (Exception e) {
            return EmptyLists.EMPTY_LIST;
        }
    }

    public final void append(Snapshot2 record) {
        synchronized (LOCK) {
            List all = load();
            // The new record is placed ahead of the existing ones before the list is cut to
            // MAX_RECORDS entries; the cut keeps the head, so the oldest record is the one dropped.
            List updated = CollectionUtils2.plus(ListUtils.listOf(record), all);
            // Example: 10 stored records plus the new one give 11, so subList(0, 10) keeps the new
            // record and the nine newest old ones.
            List kept = updated.subList(0, Math.min(updated.size(), MAX_RECORDS));
            List unmodifiable = CollectionUtils2.unmodifiableCopy(kept);
            save(unmodifiable);
            // Incremented under LOCK after save, so each rewrite adds exactly one; apply has
            // already updated the in-memory preferences, though the disk write may still be
            // pending.
            saveCount.setValue(saveCount.getValue() + 1);
        }
    }

    /**
     * Keeps every PullRow and every snapshot whose isDemo is false; the list is rewritten and the
     * counter bumped even when nothing was removed.
     */
    public final void removeDemoRecords() {
        synchronized (LOCK) {
            List all = load();
            ArrayList kept = new ArrayList();
            for (Object item : all) {
                Object record = (LabelSource) item;
                if (!(record instanceof Snapshot2) || !((Snapshot2) record).isDemo) {
                    kept.add(record);
                }
            }
            save(CollectionUtils2.unmodifiableCopy(kept));
            saveCount.setValue(saveCount.getValue() + 1);
        }
    }

    /**
     * Any Throwable, including a JSONException from put, is rethrown unchanged through
     * sneakyThrow. A record that is neither a Snapshot2 nor a PullRow stops the method before
     * anything is written.
     */
    public final void save(List records) {
        try {
            JSONObject trimmed;
            JSONArray array = new JSONArray();
            for (LabelSource record : (List<LabelSource>) records) {
                if (record instanceof Snapshot2) {
                    Snapshot2 snap = (Snapshot2) record;
                    Map<String, List<TracePoint>> traces = snap.traces;
                    trimmed = toJson(snap, traces);
                    // Each pass serializes the JSON and stops once it fits in MAX_RECORD_BYTES or
                    // no key matches. Otherwise it drops the first key that keysMatching returns
                    // for the SwitchedCallback filter and rebuilds the JSON. Example: a
                    // 70,000-byte snapshot loses one matching trace per pass until it fits. Values
                    // and names are never trimmed, so the result can still exceed the limit.
                    while (!traces.isEmpty()) {
                        String jsonString = trimmed.toString();
                        jsonString.getClass();
                        byte[] bytes = jsonString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                        bytes.getClass();
                        if (bytes.length <= MAX_RECORD_BYTES) break;
                        List tracedKeys = CollectionUtils2.toList(traces.keySet());
                        List numericKeys = SensorSeriesUtil.keysMatching(tracedKeys, new SwitchedCallback(24, snap));
                        Iterable<String> iterable = numericKeys;
                        String largestKey = (String) CollectionUtils2.firstOrNull(iterable);
                        if (largestKey == null) break;
                        // A fresh map is built on each pass, so snap.traces itself keeps every
                        // trace; only the serialized form loses the removed one.
                        Map trimmedTraces = new LinkedHashMap(traces);
                        trimmedTraces.remove(largestKey);
                        traces = CollectionUtils.toImmutableMap(trimmedTraces);
                        trimmed = toJson(snap, traces);
                    }
                } else if (record instanceof PullRow) {
                    // The "log" type is the marker parseRecord checks to rebuild a PullRow.
                    trimmed = new JSONObject();
                    trimmed.put("id", ((PullRow) record).id);
                    trimmed.put("timestampMillis", ((PullRow) record).timestampMillis);
                    trimmed.put("type", "log");
                    trimmed.put("logFilePath", ((PullRow) record).logFilePath);
                    trimmed.put("durationSec", ((PullRow) record).durationSec);
                } else {
                    Failures.unreachable();
                    return;
                }
                array.put(trimmed);
            }
            // The whole array replaces the previous string in a single putString.
            SharedPreferences.Editor editor = prefs.edit();
            editor.getClass();
            editor.putString(RECORDS_KEY, array.toString());
            editor.apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Serializes the traces passed in rather than snapshot.traces, so save can write a trimmed
     * map. paramNames, the trigger fields and traces are written only when non-empty or non-null,
     * and isDemo only when true.
     */
    public static JSONObject toJson(Snapshot2 snapshot, Map rawTraces) throws JSONException {
        JSONObject json = new JSONObject();
        String id = snapshot.id;
        Map paramNames = snapshot.paramNames;
        json.put("id", id);
        json.put("timestampMillis", snapshot.timestampMillis);
        json.put("type", "snapshot");
        JSONObject valuesJson = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) snapshot.values.entrySet()) {
            valuesJson.put((String) entry.getKey(), ((Number) entry.getValue()).doubleValue());
        }
        json.put("values", valuesJson);
        if (!paramNames.isEmpty()) {
            JSONObject namesJson = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) paramNames.entrySet()) {
                namesJson.put((String) entry.getKey(), (String) entry.getValue());
            }
            json.put("paramNames", namesJson);
        }
        String triggerParamId = snapshot.triggerParamId;
        if (triggerParamId != null) {
            json.put("triggerParamId", triggerParamId);
        }
        String triggerDisplayName = snapshot.triggerDisplayName;
        if (triggerDisplayName != null) {
            json.put("triggerDisplayName", triggerDisplayName);
        }
        String triggerComparison = snapshot.triggerComparison;
        if (triggerComparison != null) {
            json.put("triggerComparison", triggerComparison);
        }
        Number triggerThreshold = snapshot.triggerThreshold;
        if (triggerThreshold != null) {
            json.put("triggerThreshold", triggerThreshold.doubleValue());
        }
        if (snapshot.isDemo) {
            json.put("isDemo", true);
        }
        if (!rawTraces.isEmpty()) {
            JSONObject tracesJson = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) rawTraces.entrySet()) {
                String key = (String) entry.getKey();
                List traceSamples = (List) entry.getValue();
                JSONArray arr = new JSONArray();
                Iterator iterator = traceSamples.iterator();
                while (iterator.hasNext()) {
                    Object sampleObj = iterator.next();
                    TracePoint sample = (TracePoint) sampleObj;
                    // Math.abs is NaN or infinite for non-finite values, which fails this test, so
                    // those samples are skipped rather than passed to JSONArray, which rejects
                    // them; for example 3.5 is kept and NaN is dropped.
                    if (Math.abs(sample.value) <= Double.MAX_VALUE) {
                        // Each sample is stored as a two-element array in the order [timeMs,
                        // value].
                        JSONArray pair = new JSONArray().put(sample.timeMs).put(sample.value);
                        arr.put(pair);
                    }
                }
                tracesJson.put(key, arr);
            }
            json.put("traces", tracesJson);
        }
        return json;
    }

    /**
     * A missing id gets a fresh random UUID and a missing timestamp becomes 0. A missing type
     * counts as "snapshot", so every object whose type is not "log" is read as a snapshot.
     */
    public static LabelSource parseRecord(JSONObject obj) throws JSONException {
        String id = obj.optString("id", UUID.randomUUID().toString());
        long timestampMillis = obj.optLong("timestampMillis", 0L);
        String type = obj.optString("type", "snapshot");
        if (kotlin.jvm.internal.Intrinsics.areEqual(type, "log")) {
            id.getClass();
            String logFilePath = obj.optString("logFilePath", "");
            logFilePath.getClass();
            // A missing durationSec becomes 30 and a missing logFilePath an empty string.
            return new PullRow(obj.optInt("durationSec", 30), timestampMillis, id, logFilePath);
        }
        JSONObject valuesJson = obj.optJSONObject("values");
        if (valuesJson == null) {
            valuesJson = new JSONObject();
        }
        LinkedHashMap values = new LinkedHashMap();
        Iterator keys = valuesJson.keys();
        keys.getClass();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // A value that cannot be read as a number becomes 0.0, so the key is still kept.
            values.put(key, valuesJson.optDouble(key, 0.0));
        }
        JSONObject namesJson = obj.optJSONObject("paramNames");
        LinkedHashMap paramNames = new LinkedHashMap();
        if (namesJson != null) {
            Iterator paramKeys = namesJson.keys();
            if (paramKeys != null) {
                while (paramKeys.hasNext()) {
                    String key = (String) paramKeys.next();
                    // A name that cannot be read falls back to its own key.
                    paramNames.put(key, namesJson.optString(key, key));
                }
            }
        }
        id.getClass();
        String triggerParamId = obj.has("triggerParamId") ? obj.getString("triggerParamId") : null;
        String triggerDisplayName = obj.has("triggerDisplayName") ? obj.getString("triggerDisplayName") : null;
        String triggerComparison = obj.has("triggerComparison") ? obj.getString("triggerComparison") : null;
        // optDouble without a fallback gives NaN when the stored value is not numeric.
        Double triggerThreshold = obj.has("triggerThreshold") ? Double.valueOf(obj.optDouble("triggerThreshold")) : null;
        List defaults = SensorSeriesUtil.DEFAULT_CHANNELS;
        JSONObject tracesJson = obj.optJSONObject("traces");
        // With no traces object the shared empty map is used; a traces object, even an empty one,
        // gets a new LinkedHashMap.
        Map traces = tracesJson == null ? EmptyCollections.EMPTY_MAP : new LinkedHashMap();
        if (tracesJson != null) {
            Iterator trKeys = tracesJson.keys();
            trKeys.getClass();
            while (trKeys.hasNext()) {
                String key = (String) trKeys.next();
                JSONArray pointsJson = tracesJson.optJSONArray(key);
                // Entries that are not arrays are skipped, as are points inside them that are not
                // arrays.
                if (pointsJson != null) {
                    ArrayList points = new ArrayList(pointsJson.length());
                    for (int i = 0; i < pointsJson.length(); i++) {
                        JSONArray pair = pointsJson.optJSONArray(i);
                        if (pair != null) {
                            long timestamp = pair.optLong(0);
                            double value = pair.optDouble(1);
                            // The pair order is [timestamp, value], but TracePoint takes the value
                            // first. A missing value reads as NaN and a missing timestamp as 0.
                            points.add(new TracePoint(value, timestamp));
                        }
                    }
                    traces.put(key, points);
                }
            }
        }
        // Only an explicit true marks the record as demo, matching toJson, which writes the flag
        // only when it is set.
        boolean isDemo = obj.optBoolean("isDemo", false);
        return new Snapshot2(id, timestampMillis, values, paramNames, triggerParamId, triggerDisplayName, triggerComparison, triggerThreshold, traces, isDemo);
    }
}
