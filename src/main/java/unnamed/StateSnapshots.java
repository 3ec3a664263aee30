/*
 * Turns raw snapshot maps into SnapshotState values and summarises fresh snapshots across a set of
 * ids as an Availability. parseSnapshot accepts schema 1 or schema 2 only when the key set matches
 * exactly and every value has the required type and is consistent with the others; any violation
 * returns null. summarize looks up each id's snapshot and keeps those within a time window of now.
 * It then rates button and rotary knowledge as unknown, partial or known by how many of the ids
 * contributed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class StateSnapshots {
    /**
     * These names are the only button values allowed, and their count, 3, caps the length of a
     * buttons list.
     */
    public static final Set stemKeys = ByteArrayUtils.toSet(new String[]{"stem_1", "stem_2", "stem_3"});
    public static final Set crownKeys = ByteArrayUtils.toSet(new String[]{"crown_forward", "crown_backward"});
    public static final LinkedHashSet stemAndCrownKeys = SetOps.plus(stemKeys, crownKeys);
    public static final Set schemaKeys = ByteArrayUtils.toSet(new String[]{"schema", "timestamp", "buttonsKnown", "buttons"});
    /**
     * The schema 2 key set is the schema 1 keys plus rotaryKnown and rotaryAvailable.
     */
    public static final LinkedHashSet allKeys = SetOps.plus(schemaKeys, ByteArrayUtils.toSet(new String[]{"rotaryKnown", "rotaryAvailable"}));

    public static SnapshotState parseSnapshot(LinkedHashMap linkedHashMap) {
        Set expectedKeys;
        Object schemaValue = linkedHashMap.get("schema");
        // Schema must be a boxed Integer; a Long or any other numeric type is rejected as if
        // absent.
        Integer num = schemaValue instanceof Integer ? (Integer) schemaValue : null;
        if (num != null) {
            int intValue = num.intValue();
            if (intValue != 1) {
                if (intValue != 2) {
                    return null;
                }
                expectedKeys = allKeys;
            } else {
                expectedKeys = schemaKeys;
            }
            // The key sets must be equal, so a missing or extra key rejects the map. Example: a
            // schema 1 map that also holds rotaryKnown returns null.
            if (Intrinsics.areEqual(linkedHashMap.keySet(), expectedKeys)) {
                Object timestampValue = linkedHashMap.get("timestamp");
                // The timestamp must be a boxed Long that is strictly positive; an Integer
                // timestamp is rejected.
                Long l = timestampValue instanceof Long ? (Long) timestampValue : null;
                if (l != null) {
                    long longValue = l.longValue();
                    if (longValue > 0) {
                        Object buttonsKnownValue = linkedHashMap.get("buttonsKnown");
                        Boolean buttonsKnown = buttonsKnownValue instanceof Boolean ? (Boolean) buttonsKnownValue : null;
                        if (buttonsKnown != null) {
                            boolean booleanValue = buttonsKnown.booleanValue();
                            Object buttonsValue = linkedHashMap.get("buttons");
                            List list = buttonsValue instanceof List ? (List) buttonsValue : null;
                            // A buttons list longer than the three stem names is rejected before
                            // its elements are checked.
                            if (list != null && list.size() <= stemKeys.size()) {
                                if (!list.isEmpty()) {
                                    for (Object obj : list) {
                                        // Every element must be one of the stem names; a crown
                                        // name or a non-string rejects the whole snapshot.
                                        if (!(obj instanceof String) || !stemKeys.contains(obj)) {
                                            return null;
                                        }
                                    }
                                }
                                ArrayList arrayList = new ArrayList();
                                for (Object obj2 : list) {
                                    if (obj2 instanceof String) {
                                        arrayList.add(obj2);
                                    }
                                }
                                Set buttonSet = CollectionUtils2.toSet(arrayList);
                                // The size comparison catches duplicates: ["stem_1", "stem_1"]
                                // yields a set of 1 against a list of 2, so the result is null.
                                if (list.size() != buttonSet.size()) {
                                    return null;
                                }
                                // Listing buttons while buttonsKnown is false is inconsistent and
                                // rejected; known with no buttons is allowed.
                                if (!booleanValue && !buttonSet.isEmpty()) {
                                    return null;
                                }
                                Boolean bool = null;
                                // Schema 1 carries no rotary information, so rotary stays null.
                                if (intValue == 1) {
                                    bool = null;
                                } else {
                                    Object rotaryKnownValue = linkedHashMap.get("rotaryKnown");
                                    Boolean rotaryKnown = rotaryKnownValue instanceof Boolean ? (Boolean) rotaryKnownValue : null;
                                    if (rotaryKnown == null) {
                                        return null;
                                    }
                                    boolean booleanValue2 = rotaryKnown.booleanValue();
                                    Object rotaryAvailableValue = linkedHashMap.get("rotaryAvailable");
                                    Boolean rotaryAvailable = rotaryAvailableValue instanceof Boolean ? (Boolean) rotaryAvailableValue : null;
                                    if (rotaryAvailable == null) {
                                        return null;
                                    }
                                    boolean booleanValue3 = rotaryAvailable.booleanValue();
                                    // Rotary cannot be available while unknown, so that pair is
                                    // rejected.
                                    if (!booleanValue2 && booleanValue3) {
                                        return null;
                                    }
                                    // Rotary ends up null when unknown and otherwise holds
                                    // rotaryAvailable, giving three states: null, false and true.
                                    if (booleanValue2) {
                                        bool = Boolean.valueOf(booleanValue3);
                                    }
                                }
                                return new SnapshotState(longValue, booleanValue, buttonSet, bool);
                            }
                            return null;
                        }
                        return null;
                    }
                }
                return null;
            }
        }
        return null;
    }

    public static Availability summarize(Set set, Map map, long now) {
        boolean anyRotary;
        if (set.isEmpty()) {
            // An empty id set returns DISCONNECTED at once, without consulting the map.
            return new Availability(AvailabilityStatus.DISCONNECTED, 22);
        }
        ArrayList fresh = new ArrayList();
        for (Object next : set) {
            // Ids with no snapshot in the map are skipped, and each id is cast to String.
            SnapshotState snapshotState = (SnapshotState) map.get((String) next);
            Object obj = null;
            if (snapshotState != null) {
                long timestamp = snapshotState.timestamp;
                // Accept snapshots at most 5 s ahead of or 5 min behind the reference time
                if (timestamp > 0 && now > 0 && (timestamp > now ? timestamp - now <= 5000 : now - timestamp <= 300000)) {
                    obj = snapshotState;
                }
            }
            if (obj != null) {
                fresh.add(obj);
            }
        }
        ArrayList withButtons = new ArrayList();
        for (Object item : fresh) {
            SnapshotState snapshotState2 = (SnapshotState) item;
            if (snapshotState2.buttonsKnown) {
                withButtons.add(snapshotState2);
            }
        }
        ArrayList rotaryValues = new ArrayList();
        Iterator it = fresh.iterator();
        while (it.hasNext()) {
            Boolean bool = ((SnapshotState) it.next()).rotary;
            if (bool != null) {
                rotaryValues.add(bool);
            }
        }
        // Counts are compared with the number of ids, not the number of fresh snapshots, so stale
        // or missing snapshots make the result PARTIAL. Example: 3 ids with 2 fresh button-known
        // snapshots gives PARTIAL.
        AvailabilityStatus buttonState = withButtons.size() == 0 ? AvailabilityStatus.UNKNOWN : withButtons.size() == set.size() ? AvailabilityStatus.KNOWN : AvailabilityStatus.PARTIAL;
        ArrayList buttons = new ArrayList();
        for (Object item : withButtons) {
            buttons.addAll(((SnapshotState) item).buttons);
        }
        // Button names from all contributing snapshots are merged, with duplicates collapsed.
        Set buttonSet = CollectionUtils2.toSet(buttons);
        int size = set.size();
        AvailabilityStatus rotaryState;
        // Rotary follows the same rule as buttons, but counts fresh snapshots whose rotary is
        // non-null, which means schema 2 with rotaryKnown true.
        if (rotaryValues.size() == 0) {
            rotaryState = AvailabilityStatus.UNKNOWN;
        } else if (rotaryValues.size() == set.size()) {
            rotaryState = AvailabilityStatus.KNOWN;
        } else {
            rotaryState = AvailabilityStatus.PARTIAL;
        }
        // anyRotary is true as soon as one known rotary value is true, and false when none are
        // known or all known values are false.
        if (rotaryValues.isEmpty()) {
            anyRotary = false;
        } else {
            Iterator it2 = rotaryValues.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    anyRotary = false;
                    break;
                } else if (((Boolean) it2.next()).booleanValue()) {
                    anyRotary = true;
                    break;
                }
            }
        }
        // The number of ids passed here is the full id count, including ids that contributed
        // nothing.
        return new Availability(buttonState, buttonSet, size, rotaryState, anyRotary);
    }
}
