/*
 * Reads and writes app settings stored as JSON strings in one SharedPreferences file: slip
 * entries, per-profile setup records, Mode 22 verification sets, per-id history and the review
 * prompt decision. The constructor picks the file by type, and every method works on that file, so
 * the store must be built with the type whose file holds the keys a caller needs. On the read
 * paths, missing or malformed JSON gives an empty result or null instead of an exception. On the
 * write paths, failures are rethrown unchecked.
 */
package unnamed;

import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PrefsStore {
    public final SharedPreferences prefs;

    /**
     * Types 1 to 3 open car_setup, health_history and mode22_verification through the application
     * context in private mode. Type 4 opens slip_config, and any other value opens camera_source,
     * through PaintFactory.getPrefs.
     */
    public PrefsStore(Context context, int type) {
        SharedPreferences sharedPreferences = null;
        switch (type) {
            case 1:
                sharedPreferences = context.getApplicationContext().getSharedPreferences("car_setup", 0);
                break;
            case 2:
                sharedPreferences = context.getApplicationContext().getSharedPreferences("health_history", 0);
                break;
            case 3:
                sharedPreferences = context.getApplicationContext().getSharedPreferences("mode22_verification", 0);
                break;
            case 4:
                sharedPreferences = PaintFactory.getPrefs(0, context, "slip_config");
                break;
            default:
                sharedPreferences = PaintFactory.getPrefs(0, context, "camera_source");
                break;
        }

        SharedPreferences sp = sharedPreferences;
        this.prefs = sp;
    }

    /**
     * Turns a JSON array into a set of its string values, so duplicates collapse. A null array
     * gives the empty set.
     */
    public static Set parseStringSet(JSONArray jSONArray) throws JSONException {
        if (jSONArray == null) {
            return EmptySet.EMPTY;
        }
        IntRange rangeUntil = EcuPulseUtils.rangeUntil(0, jSONArray.length());
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(rangeUntil, 10));
        Iterator cursor = rangeUntil.iterator();
        while (cursor.hasNext()) {
            arrayList.add(jSONArray.getString(((kotlin.collections.IntIterator) cursor).nextInt()));
        }
        return CollectionUtils2.toSet(arrayList);
    }

    public final List loadSlipEntries() {
        SharedPreferences prefs = this.prefs;
        Object none = null;
        String slipPreferencesJson = prefs.getString("slip_entries_json", null);
        // With nothing stored, the result is SlipEntry.EMPTY_LIST.
        if (slipPreferencesJson == null) {
            List slipEntries = SlipEntry.EMPTY_LIST;
            return slipEntries;
        }
        List defaults = SlipEntry.DEFAULT_ENTRIES;
        Object outcome;
        try {
            JSONArray entriesArray = new JSONArray(slipPreferencesJson);
            IntRange rangeUntil = EcuPulseUtils.rangeUntil(0, entriesArray.length());
            ArrayList slipEntries = new ArrayList();
            outcome = slipEntries;
            Iterator cursor = rangeUntil.iterator();

            while (cursor.hasNext()) {
                JSONObject jObjParam = entriesArray.optJSONObject(((kotlin.collections.IntIterator) cursor).nextInt());
                SlipEntry slipEntry;
                // Elements that are not JSON objects are skipped, as are objects for which
                // ParcelWriter.fromJson returns null.
                if (jObjParam != null) {
                    slipEntry = ParcelWriter.fromJson(jObjParam);
                } else {
                    slipEntry = null;
                }

                if (slipEntry != null) {
                    slipEntries.add(slipEntry);
                }
            }
        } catch (Throwable e) {
            // Any throw while parsing, from malformed JSON or from one bad element, becomes a
            // FailureResult and is turned into the empty list below. One bad element therefore
            // discards the whole list.
            outcome = new FailureResult(e);
        }

        List slipEvents = (List) (!(outcome instanceof FailureResult) ? outcome : none);
        return slipEvents == null ? SlipEntry.EMPTY_LIST : slipEvents;
    }

    public final SetupRecord loadSetup(String profileId) {
        profileId.getClass();
        // The key is setup_ plus the trimmed profile id, so " abc " reads setup_abc, the same key
        // whatever the padding.
        String key = "setup_" + StringUtils.trim(profileId).toString();
        String json = this.prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject jObj = new JSONObject(json);
            // completedAtMs is required: without it, or on unreadable JSON, the result is null.
            // Blank or missing ecuId and romId become null, and wizardVersion defaults to 1.
            long ts = jObj.getLong("completedAtMs");
            String ecu = jObj.optString("ecuId", "");
            ecu.getClass();
            String ecuId = !StringUtils.isBlank(ecu) ? ecu : null;
            String rom = jObj.optString("romId", "");
            rom.getClass();
            String romId = !StringUtils.isBlank(rom) ? rom : null;
            int version = jObj.optInt("wizardVersion", 1);
            return new SetupRecord(version, ts, ecuId, romId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the verified and quarantined Mode 22 codes of one car under the key loadVerification
     * reads ("v2_" plus the trimmed, upper-cased id), as JSON holding the two arrays.
     */
    public final void saveVerification(String id, java.util.Set verified, java.util.Set quarantined) {
        // Upper-casing and trimming let "abc" and " ABC" share one stored entry.
        String canonical = StringUtils.trim(id).toString().toUpperCase(Locale.ROOT);
        try {
            String json = new JSONObject()
                    .put("verified", new org.json.JSONArray(new java.util.ArrayList(verified)))
                    .put("quarantined", new org.json.JSONArray(new java.util.ArrayList(quarantined)))
                    .toString();
            // apply writes to disk in the background, but a loadVerification call right after it
            // already reads the new value from the in-memory preferences.
            this.prefs.edit().putString("v2_".concat(canonical), json).apply();
        } catch (org.json.JSONException ignored) {
            // The arrays hold only strings, so building the JSON does not fail.
        }
    }

    public final VerifiedSets loadVerification(String id) {
        id.getClass();
        // Uses the same canonical key as saveVerification. A missing entry or unreadable JSON
        // gives two empty sets. A missing array inside valid JSON empties only that side.
        String canonical = StringUtils.trim(id).toString().toUpperCase(Locale.ROOT);
        canonical.getClass();
        String key = "v2_".concat(canonical);
        String json = this.prefs.getString(key, null);
        EmptySet empty = EmptySet.EMPTY;
        if (json == null) {
            return new VerifiedSets(empty, empty);
        } else {
            try {
                JSONObject jObj = new JSONObject(json);
                return new VerifiedSets(parseStringSet(jObj.optJSONArray("verified")), parseStringSet(jObj.optJSONArray("quarantined")));
            } catch (Exception e) {
                return new VerifiedSets(empty, empty);
            }
        }
    }

    public final List loadHistory(String id) {
        // The id is upper-cased but not trimmed here, so " abc" and "abc" map to different history
        // keys.
        String key = id.toUpperCase(Locale.ROOT);
        key = "history_".concat(key);
        String json = this.prefs.getString(key, null);
        if (json != null) {
            try {
                JSONArray jArray = new JSONArray(json);
                IntRange rangeUntil = EcuPulseUtils.rangeUntil(0, jArray.length());
                ArrayList list = new ArrayList(CollectionUtils.collectionSizeOrDefault(rangeUntil, 10));
                Iterator ct = rangeUntil.iterator();

                while (ct.hasNext()) {
                    int index = ((kotlin.collections.IntIterator) ct).nextInt();
                    // Every element needs numeric t and dam values. A missing or JSON-null ks is
                    // read as a null Double.
                    JSONObject jObj = jArray.getJSONObject(index);
                    long l = jObj.getLong("t");
                    double d = jObj.getDouble("dam");
                    Double ks = null;
                    if (!jObj.isNull("ks")) {
                        ks = jObj.getDouble("ks");
                    }

                    list.add(new HistoryEntry(l, d, ks));
                }

                return list;
            } catch (Exception e) {
                // Unreadable history falls back to the empty list.
            }
        }

        return EmptyLists.EMPTY;
    }

    public final boolean shouldPromptReview(
            String id,
            String currentEcuId,
            String currentRomId
    ) {
        id.getClass();
        SetupRecord setup = this.loadSetup(id);
        String key = "review_snooze_" + StringUtils.trim(id).toString();
        String snooze = this.prefs.getString(key, null);
        // Without a saved setup there is nothing to compare against, so no prompt.
        if (setup == null) {
            return false;
        }

        // The saved and current identities are each built from an ecu id and a rom id with no
        // third value, and compared through their getters.
        TrackDescriptor ecuProfileIdentity5 = new TrackDescriptor(
                setup.ecuId,
                setup.romId,
                null
        );
        TrackDescriptor ecuProfileIdentity2 = new TrackDescriptor(
                currentEcuId,
                currentRomId,
                null
        );

        boolean romChanged = false;
        // A ROM change counts only when both rom ids are known and differ.
        if (ecuProfileIdentity5.getRomId() != null) {
            if (ecuProfileIdentity2.getRomId() != null) {
                if (!Intrinsics.areEqual(
                        ecuProfileIdentity5.getRomId(),
                        ecuProfileIdentity2.getRomId()
                )) {
                    romChanged = true;
                }
            }
        }

        boolean calChanged = false;
        // A calibration change needs both ids known, unequal, and also rejected by
        // FlowUtils.matchesCalibration.
        if (ecuProfileIdentity5.getCalibrationId() != null) {
            if (ecuProfileIdentity2.getCalibrationId() != null) {
                if (!Intrinsics.areEqual(
                        ecuProfileIdentity5.getCalibrationId(),
                        ecuProfileIdentity2.getCalibrationId()
                )) {
                    if (!FlowUtils.matchesCalibration(
                            ecuProfileIdentity5.getCalibrationId(),
                            ecuProfileIdentity2.getCalibrationId()
                    )) {
                        calChanged = true;
                    }
                }
            }
        }

        // With neither a ROM change nor a calibration change, there is no prompt.
        if (!romChanged) {
            if (!calChanged) {
                return false;
            }
        }

        // A snooze equal to the current identity's key suppresses the prompt for exactly that
        // identity.
        if (Intrinsics.areEqual(snooze, ecuProfileIdentity2.getKey())) {
            return false;
        }

        // When only the calibration changed, a snooze holding the current ECU id also suppresses
        // the prompt. A ROM change ignores that form of snooze. For example, saved rom R1, current
        // rom R2 and a snooze equal to the ECU id still prompts.
        if (!romChanged) {
            if (snooze != null) {
                if (snooze.equals(currentEcuId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Replaces the stored list under slip_entries_json with these entries in order. A null builtin
     * or parameterId is written as JSON null, so the key is still present. Any failure is rethrown
     * unchecked before apply, so nothing is written.
     */
    public final void saveSlipEntries(ArrayList entries) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.getClass();
            List slipEntries = SlipEntry.DEFAULT_ENTRIES;
            JSONArray jArray = new JSONArray();

            int slipInd = 0;
            while (slipInd < entries.size()) {
                Object entry = entries.get(slipInd++);
                SlipEntry slipEntry = (SlipEntry) entry;
                slipEntry.getClass();
                JSONObject jObj = new JSONObject();
                Object value = slipEntry.builtin;
                if (value == null) {
                    value = JSONObject.NULL;
                }

                jObj.put("builtin", value);
                value = slipEntry.parameterId;
                if (value == null) {
                    value = JSONObject.NULL;
                }

                jObj.put("parameterId", value);
                jObj.put("displayName", slipEntry.displayName);
                jObj.put("unit", slipEntry.unit);
                jObj.put("trackMin", slipEntry.trackMin);
                jArray.put(jObj);
            }

            String jSON = jArray.toString();
            jSON.getClass();
            editor.putString("slip_entries_json", jSON);
            editor.apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Loads the history, lets transform produce the entry for today, keeps at most the newest 30
     * entries, and saves the list back under the history_ key that loadHistory reads.
     */
    public final void appendHistory(String id, ItemSelectionListener transform) {
        try {
            List history = this.loadHistory(id);
            ArrayList entries = new ArrayList(history);
            HistoryEntry last = (HistoryEntry) CollectionUtils2.lastOrNull(entries);
            if (last != null) {
                long timestamp = last.timestamp;
                long now = System.currentTimeMillis();
                // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR, compared in the device's
                // default time zone.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timestamp);
                Calendar nowCal = Calendar.getInstance();
                nowCal.setTimeInMillis(now);
                // Same calendar day: replace the last entry, otherwise append a new one.
                if (cal.get(1) == nowCal.get(1) && cal.get(6) == nowCal.get(6)) {
                    // transform receives the previous entry when today's entry is being updated,
                    // and null when a new day starts.
                    entries.set(entries.size() - 1, transform.invoke(last));
                } else {
                    entries.add(transform.invoke(null));
                }
            } else {
                entries.add(transform.invoke(null));
            }

            int thresh = 30;
            // The oldest entries are removed from the front. A history that reaches 31 entries
            // after the add loses its first one.
            while (entries.size() > thresh) {
                entries.remove(0);
            }

            JSONArray jArray = new JSONArray();
            Iterator iterator = entries.iterator();

            while (iterator.hasNext()) {
                HistoryEntry entry = (HistoryEntry) iterator.next();
                JSONObject obj = new JSONObject();
                obj.put("t", entry.timestamp);
                obj.put("dam", entry.damage);
                Object ks = entry.ks;
                if (ks == null) {
                    ks = JSONObject.NULL;
                }

                obj.put("ks", ks);
                jArray.put(obj);
            }

            SharedPreferences.Editor editor = CompatUtil.editPreferences(this.prefs);
            String upper = id.toUpperCase(Locale.ROOT);
            editor.putString("history_".concat(upper), jArray.toString());
            editor.apply();
        } catch (Throwable thrown) {
            // An unreadable history never reaches here, because loadHistory already turned it into
            // the empty list. Failures while writing are rethrown unchecked.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original exception propagates unchanged and no
        // RuntimeException is ever returned. Callers write throw sneakyThrow(...) only so the
        // compiler sees a throw.
        throw (T) thrown;
    }
}
