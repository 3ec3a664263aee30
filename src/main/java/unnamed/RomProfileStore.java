/*
 * Keeps per-vehicle threshold settings in the "rom_profiles" preferences: user overrides, a chosen
 * platform, reset markers, migration conflicts and stored identities, each under a key prefix
 * followed by a vehicle id. assignVehicle picks the id for an ECU/ROM/VIN triple and merges older
 * records into it through migrateVehicle. resolveWithOverrides and resolveSettings then build a
 * profile from VehicleProfiles, the stored platform and the overrides. Compound operations hold
 * the static LOCK. Java monitors are reentrant, so nested calls such as resolveFromIdentity into
 * assignVehicle into storeIdentity do not deadlock.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.Result;
import kotlin.ResultKt;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RomProfileStore {
    public final SharedPreferences prefs;
    /**
     * Static, so one monitor covers every RomProfileStore instance; all of them use the same
     * application-level preferences file.
     */
    public static final Object LOCK = new Object();
    /**
     * Identity last stored per id by this instance, letting storeIdentity return before reading
     * preferences when nothing changed. It is guarded by its own monitor, not by LOCK.
     */
    public final HashMap<String, LegacyAssignment> sessionCache = new HashMap<>();

    public RomProfileStore(Context context) {
        context.getClass();
        prefs = context.getApplicationContext().getSharedPreferences("rom_profiles", 0);
    }

    public static String platformKey(String ecuKey) {
        return PaintFactory.concat("platform_", ecuKey);
    }

    /**
     * Writes only when the stored list differs in content or order, so repeated calls with the
     * same list cause no preferences write.
     */
    public final void storeUnassigned(String cid, ArrayList<String> lid) {
        if (!readStringList("unassigned_legacy_" + cid).equals(lid)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.getClass();
            editor.putString("unassigned_legacy_" + cid, new JSONArray(lid).toString());
            editor.apply();
        }
    }

    /**
     * A missing key parses the default "[]" to an empty list. Any failure, from malformed JSON to
     * a bad element, yields the shared empty list, never a partial one.
     */
    public final List<String> readStringList(String key) {
        Object obj;
        try {
            JSONArray json = new JSONArray(prefs.getString(key, "[]"));
            IntRange range = kotlin.ranges.RangesKt.until(0, json.length());
            ArrayList<String> list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(range, 10));
            Iterator<Integer> it = range.iterator();
            while (it.hasNext()) {
                int i = ((kotlin.collections.IntIterator) (Object) it).nextInt();
                list.add(json.getString(i));
            }
            obj = list;
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        Object obj2 = obj;
        return (List) (obj2 instanceof Result.Failure ? EmptyLists.EMPTY : obj2);
    }

    /**
     * Returns null both when nothing is stored and when the stored name matches no EngineType
     * constant.
     */
    public final EngineType readPlatform(String str) {
        str.getClass();
        String key = platformKey(str);
        String string = prefs.getString(key, null);
        if (string == null) {
            return null;
        }
        Object obj;
        try {
            obj = EngineType.valueOf(string);
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        return (EngineType) (obj instanceof Result.Failure ? null : obj);
    }

    /**
     * Returns a new object on every call, empty when the entry is missing or unparsable, so
     * callers can mutate it without touching the stored value.
     */
    public final JSONObject getOverrides(String str) {
        String string = prefs.getString("override_" + str, null);
        if (string == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(string);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public final List<String> getConflicts(String cid) {
        cid.getClass();
        return readStringList("migration_conflicts_" + cid);
    }

    /**
     * True if any of four records exists for cid: a non-empty override object, a readable
     * platform, a conflict or a reset field.
     */
    public final boolean hasData(String cid) {
        if (getOverrides(cid).length() > 0 || readPlatform(cid) != null || !getConflicts(cid).isEmpty() || !getResetFields(cid).isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Drops every entry equal to fid, and rewrites the list even when nothing matched.
     */
    public final void clearConflict(String cid, String fid) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.getClass();
        Iterable<String> currentConflicts = getConflicts(cid);
        ArrayList<String> filtered = new ArrayList<>();
        for (String curr : currentConflicts) {
            if (!Intrinsics.areEqual(curr, fid)) {
                filtered.add(curr);
            }
        }
        editor.putString("migration_conflicts_" + cid, new JSONArray(filtered).toString());
        editor.apply();
    }

    /**
     * Keys in this set are skipped by migrateVehicle when it copies overrides or the platform.
     */
    public final Set<String> getResetFields(String cid) {
        return CollectionUtils2.toSet(readStringList("reset_fields_" + cid));
    }

    /**
     * A true flag adds fid and a false flag removes it; the full set is rewritten either way.
     */
    public final void setResetField(String cid, String fid, boolean flag) {
        Set<String> fields = CollectionUtils2.toHashSet(getResetFields(cid));
        if (flag) {
            fields.add(fid);
        } else {
            fields.remove(fid);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.getClass();
        editor.putString("reset_fields_" + cid, new JSONArray(CollectionUtils2.toList(fields)).toString());
        editor.apply();
    }

    /**
     * Null when no ident_ entry exists or its JSON cannot be parsed.
     */
    public final LegacyAssignment getIdentity(String key) {
        String json = prefs.getString("ident_" + key, null);
        return json != null ? parseIdentity(json) : null;
    }

    /**
     * Prefers the legacy_assignment_ record and falls back to ident_ when that one is missing or
     * unparsable.
     */
    public final LegacyAssignment getLegacyIdentity(String cid) {
        String json = prefs.getString("legacy_assignment_" + cid, null);
        if (json != null) {
            LegacyAssignment ass = parseIdentity(json);
            if (ass != null) return ass;
        }
        return getIdentity(cid);
    }

    /**
     * Merges src's settings into dest once per pair. The migrated flag is written in the same
     * apply as the data, and an already-set flag returns before anything is written. Dest values
     * win, and reset fields from either side block copying.
     */
    public final void migrateVehicle(String dest, String src) {
        try {
            String migratedKey = PaintFactory.concatParts("migrated_vehicle_", dest, "_", src);
            SharedPreferences.Editor editor = prefs.edit();
            editor.getClass();
            if (prefs.getBoolean(migratedKey, false)) return;

            JSONObject srcOverrides = getOverrides(src);
            JSONObject destOverrides = getOverrides(dest);
            // Reset fields and conflicts of both sides are unioned and written back to dest, so
            // markers from src survive the merge.
            Set<String> resets = CollectionUtils2.toHashSet(kotlin.collections.CollectionsKt.union(getResetFields(dest), getResetFields(src)));
            Set<String> conflicts = CollectionUtils2.toHashSet(CollectionUtils2.concatLists(getConflicts(dest), getConflicts(src)));

            ForwardIterator iter = new ForwardIterator(0, ThresholdKey.ALL);
            while (iter.hasNext()) {
                ThresholdKey desc = (ThresholdKey) iter.next();
                String key = desc.key;
                // Example with keys x and y in ThresholdKey.ALL: src {x:1, y:2} and dest {y:3}
                // with no resets gives dest {y:3, x:1} and adds y to the conflicts. Values are
                // compared by their string form.
                if (srcOverrides.has(key) && !resets.contains(key)) {
                    if (!destOverrides.has(key)) {
                        destOverrides.put(key, srcOverrides.get(key));
                    } else if (!Intrinsics.areEqual(destOverrides.get(key).toString(), srcOverrides.get(key).toString())) {
                        conflicts.add(key);
                    }
                }
            }

            EngineType srcPlatform = readPlatform(src);
            EngineType destPlatform = readPlatform(dest);
            // A platform clash counts as a conflict only when both sides have a platform; dest's
            // value is kept either way.
            if (!resets.contains("platform") && srcPlatform != null && destPlatform != null && srcPlatform != destPlatform) {
                conflicts.add("platform");
            }

            editor.putString("override_" + dest, destOverrides.toString());
            // src's platform fills in only when dest has none and "platform" is not reset, for
            // example after setPlatform(dest, null) marked it.
            if (!resets.contains("platform") && srcPlatform != null && destPlatform == null) {
                editor.putString(platformKey(dest), srcPlatform.name());
            }

            editor.putString("migration_conflicts_" + dest, new JSONArray(CollectionUtils2.toList(conflicts)).toString());
            editor.putString("reset_fields_" + dest, new JSONArray(CollectionUtils2.toList(resets)).toString());
            editor.putBoolean(migratedKey, true);
            editor.apply();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Skips the write in three cases: all three parts are null, this instance already cached the
     * same identity for id, or the persisted ident_ record equals it. The cache entry is updated
     * before the persisted record is checked.
     */
    public final void storeIdentity(String id, String eid, String rid, String vin) {
        if (eid == null && rid == null && vin == null) {
            return;
        }
        LegacyAssignment ass = new LegacyAssignment(eid, rid, vin);
        LegacyAssignment cached = null;
        synchronized (sessionCache) {
            cached = sessionCache.get(id);
            if (Intrinsics.areEqual(cached, ass)) {
                return;
            }
            sessionCache.put(id, ass);
        }
        LegacyAssignment existing = getIdentity(id);
        if (Intrinsics.areEqual(existing, ass)) return;
        synchronized (LOCK) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.getClass();
            editor.putString("ident_" + id, buildIdentityJson(eid, rid, vin).toString());
            editor.apply();
        }
    }

    /**
     * Returns identity.getLabel() as the vehicle id and, under LOCK, merges the stored records of
     * candidate ids into it. The candidates are the primary id and, when the ROM id parses, the
     * calibration id both upper-cased and as given.
     */
    public final String assignVehicle(String ecuId, String romId, String vin) {
        TrackDescriptor identity = new TrackDescriptor(ecuId, romId, vin);
        String bestId = identity.getLabel();
        synchronized (LOCK) {
            ArrayList<String> unassigned = new ArrayList<>();
            List<String> candidates = new ArrayList<>();
            candidates.add(identity.getPrimaryId());
            if (TrackDescriptor.parseRomId(romId) != null) {
                String calId = identity.getCalibrationId();
                if (calId != null) {
                    String upper = calId.toUpperCase(Locale.ROOT);
                    upper.getClass();
                    candidates.add(upper);
                }
                String calId2 = identity.getCalibrationId();
                if (calId2 != null) {
                    candidates.add(calId2);
                }
            }
            List<String> copy = new ArrayList<>(candidates);
            copy.getClass();
            List<String> uniqueCandidates = CollectionUtils2.toList(CollectionUtils2.toHashSet(copy));
            // A candidate is used only when it holds data, its stored identity's ROM anchor agrees
            // with the new identity, and its stored VIN is absent or equal to the new one.
            for (String cid : uniqueCandidates) {
                if (!hasData(cid)) continue;
                LegacyAssignment existing = getLegacyIdentity(cid);
                if (!matchesIdentity(existing, identity)) continue;
                String normalizedExistingVin = TrackDescriptor.parseVin(existing != null ? existing.vin : null);
                if (normalizedExistingVin != null && !normalizedExistingVin.equals(TrackDescriptor.parseVin(identity.vin))) {
                    continue;
                }
                String currLegacyId = identity.getRomId();
                LegacyAssignment currLegacy = currLegacyId != null ? getLegacyIdentity(currLegacyId) : null;
                String currVin = TrackDescriptor.parseVin(currLegacy != null ? currLegacy.vin : null);

                // cid is skipped only when all of these hold: it differs from the current ROM id,
                // the migrated_cal_<rom>_<cid> flag is set, and the ROM id's own record still
                // agrees in VIN and ROM anchor. Otherwise it is handled here.
                if (Intrinsics.areEqual(cid, currLegacyId) || currLegacyId == null
                        || (!prefs.getBoolean("migrated_cal_" + currLegacyId + "_" + cid, false)
                        || (currVin != null && !currVin.equals(TrackDescriptor.parseVin(identity.vin))) || !matchesIdentity(currLegacy, identity))) {
                    // A record without a VIN is not merged into a VIN-bearing identity
                    // automatically. It is listed as unassigned for bestId unless that pair was
                    // already migrated.
                    if (normalizedExistingVin == null && TrackDescriptor.parseVin(identity.vin) != null) {
                        if (!prefs.getBoolean("migrated_vehicle_" + bestId + "_" + cid, false)) {
                            unassigned.add(cid);
                        }
                    } else {
                        // After the merge, if the new identity has a parseable ROM id and the
                        // stored record had none, cid gets a legacy_assignment_ entry holding the
                        // new identity, so later lookups of cid anchor to it.
                        migrateVehicle(bestId, cid);
                        if (TrackDescriptor.parseRomId(identity.romId) != null && new TrackDescriptor(
                                existing != null ? existing.calibrationId : null,
                                existing != null ? existing.romId : null,
                                existing != null ? existing.vin : null).getRomId() == null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.getClass();
                            editor.putString("legacy_assignment_" + cid, buildIdentityJson(ecuId, romId, vin).toString());
                            editor.apply();
                        }
                    }
                }
            }
            // The unassigned list is replaced on each call, so candidates that stop qualifying
            // drop out. storeIdentity takes LOCK again, which the reentrant monitor allows.
            storeUnassigned(bestId, unassigned);
            storeIdentity(bestId, ecuId, romId, vin);
        }
        return bestId;
    }

    /**
     * With no stored identity, cid itself serves as the ECU id. Overrides are applied in
     * ThresholdKey.ALL order, and keys not in ALL are ignored.
     */
    public final RomThresholdProfile resolveSettings(String cid) {
        try {
            cid.getClass();
            LegacyAssignment ass = getIdentity(cid);
            RomThresholdProfile profile = ass != null
                ? buildProfile(ass.calibrationId, ass.romId, ass.vin, cid)
                : buildProfile(cid, null, null, cid);
            JSONObject overrides = getOverrides(cid);
            EnumEntriesList params = ThresholdKey.ALL;
            params.getClass();
            ForwardIterator it = new ForwardIterator(0, params);
            while (it.hasNext()) {
                ThresholdKey param = (ThresholdKey) it.next();
                String key = param.key;
                if (overrides.has(key)) {
                    // A JSON null still yields a USER value holding null, unlike an absent key,
                    // which leaves the base threshold. A non-numeric entry throws from getDouble
                    // and is rethrown.
                    Double value = overrides.isNull(key) ? null : Double.valueOf(overrides.getDouble(key));
                    profile = param.with(profile, new ThresholdValue(value, ThresholdSource.USER));
                }
            }
            return profile;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Stores the identity under legacyCid first, then builds the base from the given triple and
     * the platform stored for legacyCid. It applies that id's overrides the same way
     * resolveSettings does.
     */
    public final RomThresholdProfile resolveWithOverrides(String ecuId, String romId, String vin, String legacyCid) {
        try {
            storeIdentity(legacyCid, ecuId, romId, vin);
            RomThresholdProfile profile = buildProfile(ecuId, romId, vin, legacyCid);
            JSONObject overrides = getOverrides(legacyCid);
            EnumEntriesList params = ThresholdKey.ALL;
            params.getClass();
            ForwardIterator it = new ForwardIterator(0, params);
            while (it.hasNext()) {
                ThresholdKey param = (ThresholdKey) it.next();
                String key = param.key;
                if (overrides.has(key)) {
                    Double value = overrides.isNull(key) ? null : Double.valueOf(overrides.getDouble(key));
                    profile = param.with(profile, new ThresholdValue(value, ThresholdSource.USER));
                }
            }
            return profile;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * A platform stored for cid is applied to the base through withPlatform; without one, the base
     * from VehicleProfiles.resolve is returned as is.
     */
    public final RomThresholdProfile buildProfile(String ecuId, String romId, String vin, String cid) {
        VehicleProfiles vp = VehicleProfiles.INSTANCE;
        RomThresholdProfile baseProfile = VehicleProfiles.resolve(ecuId, romId, vin);
        EngineType platform = readPlatform(cid);
        return platform == null ? baseProfile : vp.withPlatform(baseProfile, platform);
    }

    /**
     * Holding LOCK across both calls keeps assignment and resolution from interleaving with other
     * LOCK holders. The overrides read are those of the id that assignVehicle returned.
     */
    public final RomThresholdProfile resolveFromIdentity(TrackDescriptor identity) {
        identity.getClass();
        synchronized (LOCK) {
            String cid = assignVehicle(identity.ecuId, identity.romId, identity.vin);
            return resolveWithOverrides(identity.ecuId, identity.romId, identity.vin, cid);
        }
    }

    /**
     * Copies the existing overrides, sets param.key (null becomes JSON null) and saves. It then
     * unmarks the key as reset and drops its conflict, so an explicit edit supersedes both
     * markers.
     */
    public final void setOverride(String id, ThresholdKey param, Double numeric) {
        try {
            param.getClass();
            synchronized (LOCK) {
                JSONObject current = getOverrides(id);
                JSONObject newOverrides = new JSONObject();
                Iterator<String> iter = current.keys();
                while (iter.hasNext()) {
                    String k = iter.next();
                    newOverrides.put(k, current.get(k));
                }
                newOverrides.put(param.key, numeric == null ? JSONObject.NULL : numeric);
                saveOverrides(id, newOverrides);
                setResetField(id, param.key, false);
                clearConflict(id, param.key);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Replaces the whole override entry for cid and takes no lock itself.
     */
    public final void saveOverrides(String cid, JSONObject overrides) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.getClass();
        editor.putString("override_" + cid, overrides.toString());
        editor.apply();
    }

    /**
     * Null removes the platform and marks "platform" as reset, which keeps migrateVehicle from
     * copying one back. A value stores the platform and clears the mark. The conflict is cleared
     * either way.
     */
    public final void setPlatform(String cid, EngineType platform) {
        synchronized (LOCK) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.getClass();
            if (platform == null) {
                editor.remove(platformKey(cid));
            } else {
                editor.putString(platformKey(cid), platform.name());
            }
            editor.apply();
            setResetField(cid, "platform", platform == null);
            clearConflict(cid, "platform");
        }
    }

    /**
     * Null parts are left out, not written as JSON null.
     */
    public static JSONObject buildIdentityJson(String eid, String rid, String vin) {
        JSONObject json = new JSONObject();
        try {
            if (eid != null) json.put("calId", eid);
            if (rid != null) json.put("romIdHex", rid);
            if (vin != null) json.put("vin", vin);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
        return json;
    }

    /**
     * Missing or blank fields come back as null, and malformed JSON returns null instead of
     * throwing.
     */
    public static LegacyAssignment parseIdentity(String str) {
        try {
            JSONObject json = new JSONObject(str);
            String calIdRaw = json.optString("calId", "");
            String calId = StringUtils.isBlank(calIdRaw) ? null : calIdRaw;
            String romIdHexRaw = json.optString("romIdHex", "");
            String romIdHex = StringUtils.isBlank(romIdHexRaw) ? null : romIdHexRaw;
            String vinRaw = json.optString("vin", "");
            String vin = StringUtils.isBlank(vinRaw) ? null : vinRaw;
            return new LegacyAssignment(calId, romIdHex, vin);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the stored assignment has no ROM id according to TrackDescriptor.getRomId, or when
     * that ROM id equals the identity's.
     */
    public static boolean matchesIdentity(LegacyAssignment ass, TrackDescriptor identity) {
        TrackDescriptor assIdentity = new TrackDescriptor(
            ass != null ? ass.calibrationId : null,
            ass != null ? ass.romId : null,
            ass != null ? ass.vin : null
        );
        String anchor = assIdentity.getRomId();
        return anchor == null || Intrinsics.areEqual(anchor, identity.getRomId());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
