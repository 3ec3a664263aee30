/*
 * Builds per-key time series of TracePoints from telemetry snapshots and orders keys for display.
 * collectWindowed cuts snapshots to a window relative to a start time, mergeSeriesByKey joins two
 * series maps key by key, orderKeys puts the default channels first, and keysMatching filters a
 * key list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SensorSeriesUtil {

    /**
     * Each pattern is searched, not fully matched, against a lowercased display name, so "Boost
     * Pressure" hits the third channel.
     */
    public static final List DEFAULT_CHANNELS = ListUtils.listOf(new RegexWrapper[]{new RegexWrapper("knock|fbkc", 0), new RegexWrapper("afr", 0), new RegexWrapper("boost|manifold", 0), new RegexWrapper("rpm", 0), new RegexWrapper("throttle", 0)});

    /**
     * Pairs each entry with its index, keeps those that pass both the test built from payload and
     * ValueConverter(24), and returns the kept values as strings.
     */
    public static ArrayList keysMatching(List list, kotlin.jvm.functions.Function1 payload) {
        Iterable filter = CollectionUtils2.filter(CollectionUtils2.withIndex(list), EcuPulseUtils.requireAll(new ValueTransform(4, payload), new ValueConverter(24)));
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(filter, 10));
        Iterator it = filter.iterator();
        while (it.hasNext()) {
            arrayList.add((String) ((kotlin.collections.IndexedValue) it.next()).getValue());
        }
        return arrayList;
    }

    /**
     * Keeps snapshots whose offset from j lies in (j2, j3]. For each requested key the snapshot
     * has a value for, it adds a point with that offset; keys never seen get no entry. With
     * j=1000, j2=0 and j3=500, a snapshot at 1000 (offset 0) is dropped and one at 1500 (offset
     * 500) is kept.
     */
    public static Map collectWindowed(ArrayList arrayList, Collection collection, long j, long j2, long j3) {
        if (collection.isEmpty()) {
            return java.util.Collections.emptyMap();
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            TelemetrySnapshot telemetrySnapshot = (TelemetrySnapshot) it.next();
            long j4 = telemetrySnapshot.timestampMillis - j;
            if (j4 > j2 && j4 <= j3) {
                Iterator it2 = collection.iterator();
                while (it2.hasNext()) {
                    String str = (String) it2.next();
                    Double d = (Double) telemetrySnapshot.values.get(str);
                    if (d != null) {
                        double doubleValue = d.doubleValue();
                        ArrayList arrayList3 = (ArrayList) linkedHashMap.get(str);
                        if (arrayList3 == null) {
                            arrayList3 = new ArrayList();
                            linkedHashMap.put(str, arrayList3);
                        }
                        arrayList3.add(new TracePoint(doubleValue, j4));
                    }
                }
            }
        }
        Map linkedHashMap2 = new LinkedHashMap(CollectionUtils.initialCapacity(linkedHashMap.size()));
        Iterator it3 = linkedHashMap.entrySet().iterator();
        while (it3.hasNext()) {
            Map.Entry entry = (Map.Entry) it3.next();
            linkedHashMap2.put(entry.getKey(), CollectionUtils2.toList((Iterable) entry.getValue()));
        }
        return linkedHashMap2;
    }

    /**
     * For each key in either map, concatenates the first map's list and then the second's; a key
     * missing from one side counts as an empty list.
     */
    public static LinkedHashMap mergeSeriesByKey(Map map, Map map2) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = SetOps.union(map.keySet(), map2.keySet()).iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            List list = (List) map.get(str);
            if (list == null) {
                list = java.util.Collections.emptyList();
            }
            List list2 = (List) map2.get(str);
            if (list2 == null) {
                list2 = java.util.Collections.emptyList();
            }
            linkedHashMap.put(str, CollectionUtils2.plus((Collection) list, (Iterable) list2));
        }
        return linkedHashMap;
    }

    /**
     * The keys in display order: first those whose display name (nameOf) matches a channel of
     * DEFAULT_CHANNELS, in that list's order, then the rest in their given order.
     */
    public static ArrayList orderKeys(List keys, kotlin.jvm.functions.Function1 nameOf) {
        ArrayList ordered = new ArrayList();
        for (Object channel : DEFAULT_CHANNELS) {
            RegexWrapper pattern = (RegexWrapper) channel;
            for (Object key : keys) {
                // The contains check lets a key that fits several channels appear once, at its
                // first matching channel.
                if (!ordered.contains(key) && pattern.pattern.matcher(((String) nameOf.invoke(key)).toLowerCase(java.util.Locale.ROOT)).find()) {
                    ordered.add(key);
                }
            }
        }
        // For display names RPM, Speed and Knock Sum, the result is Knock Sum, RPM, Speed.
        for (Object key : keys) {
            if (!ordered.contains(key)) {
                ordered.add(key);
            }
        }
        return ordered;
    }
}
