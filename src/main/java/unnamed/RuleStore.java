/*
 * Stores alarm rules as a JSON array in a SharedPreferences file and maintains built-in "def_"
 * rules derived from a RomThresholdProfile. seedIfNeeded and reseed rebuild the list as the user's
 * own rules followed by the output of mergeDefaults. mergeDefaults compares the stored defaults
 * with the last saved snapshot of defaults, so that user edits and deletions survive, and then
 * replaces the snapshot. The static LOCK guards seeding, reseeding, upserts and saveRules;
 * mergeDefaults and saveSnapshot do not take it, though their shown callers already hold it.
 * Writes use apply, so later reads in the same process see them at once.
 */
package unnamed;

import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RuleStore {
    /**
     * Static, so every RuleStore instance shares one monitor; because synchronized is reentrant,
     * saveRules can be called from code that already holds it.
     */
    public static final Object LOCK = new Object();

    public final SharedPreferences prefs;

    public RuleStore(final Context context) {
        final SharedPreferences preferences;
        // Every key used here (rules_json, seed_snapshot_json, seed_version, seeded,
        // seeded_platform) lives in this one preference file.
        preferences = PaintFactory.openPreferences(0, context, "alarms_v2");
        this.prefs = preferences;
    }

    public final void seedIfNeeded(final RomThresholdProfile romThresholdProfile) {
        synchronized (RuleStore.LOCK) {
            // With no seed_version key, a store that has only the older seeded flag counts as
            // version 1, and an unseeded store counts as version 0.
            final int seedVersion = this.prefs.getInt("seed_version", this.prefs.getBoolean("seeded", false) ? 1 : 0);
            // Skipped only when seeded is true and the version is at least 3; any older or
            // unseeded store is rebuilt.
            if (!this.prefs.getBoolean("seeded", false) || seedVersion < 3) {
                final List<AlarmRule> rules = this.loadRules();
                // Defaults are written fresh only for an empty, never-seeded store, and they also
                // become the snapshot, so a later merge sees them as unmodified; a non-empty
                // unseeded store goes through the merge instead.
                if (rules.isEmpty() && !this.prefs.getBoolean("seeded", false)) {
                    final ArrayList<AlarmRule> defaults = defaultRules(romThresholdProfile);
                    this.saveRules(defaults);
                    this.saveSnapshot(defaults);
                } else {
                    // keep user-created rules, re-merge the built-in "def_" rules
                    final ArrayList<AlarmRule> userRules = new ArrayList<>();
                    for (final AlarmRule rule : rules) {
                        if (!StringUtils2.startsWith(rule.id, "def_", false)) {
                            userRules.add(rule);
                        }
                    }
                    // User rules keep their order and come first, with the merged defaults
                    // appended after them.
                    this.saveRules(ListUtils.plus(userRules, this.mergeDefaults(defaultRules(romThresholdProfile))));
                }
                // Records the version as 3 and the platform the profile seeded from, so the next
                // call skips the work.
                final SharedPreferences.Editor edit = this.prefs.edit();
                edit.putInt("seed_version", 3);
                edit.putString("seeded_platform", romThresholdProfile.platform.name());
                edit.apply();
                final SharedPreferences.Editor edit2 = this.prefs.edit();
                edit2.putBoolean("seeded", true);
                edit2.apply();
            }
        }
    }

    /**
     * Replaces the first rule with the same id in its current position, or appends the rule if no
     * id matches; the whole load, modify and save runs under LOCK, so concurrent upserts cannot
     * overwrite each other.
     */
    public final void upsertRule(final AlarmRule alarmRule) {
        synchronized (RuleStore.LOCK) {
            final List<AlarmRule> rules = this.loadRules();
            final ArrayList<AlarmRule> updated = new ArrayList<>(rules);
            int index = -1;
            for (int i = 0; i < updated.size(); i++) {
                if (Intrinsics.areEqual(updated.get(i).id, alarmRule.id)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                updated.set(index, alarmRule);
            }
            else {
                updated.add(alarmRule);
            }
            this.saveRules(updated);
        }
    }

    /**
     * A missing key gives an empty list, and entries that are not objects or that fromJson turns
     * into null are skipped; any exception, including one thrown inside fromJson, discards the
     * whole list.
     */
    public final List<AlarmRule> loadRules() {
        final String string = this.prefs.getString("rules_json", null);
        if (string != null) {
            try {
                final JSONArray jsonArray = new JSONArray(string);
                final IntRange rangeUntil = EcuPulseUtils.rangeUntil(0, jsonArray.length());
                final ArrayList<AlarmRule> collection = new ArrayList<>();
                final Iterator iterator = rangeUntil.iterator();
                while (iterator.hasNext()) {
                    final JSONObject optJSONObject = jsonArray.optJSONObject(((kotlin.collections.IntIterator) iterator).nextInt());
                    AlarmRule rule;
                    if (optJSONObject != null) {
                        rule = AlarmRule.fromJson(optJSONObject);
                    }
                    else {
                        rule = null;
                    }
                    if (rule != null) {
                        collection.add(rule);
                    }
                }
                return collection;
            }
            catch (Exception ex) {}
        }
        return EmptyLists.INSTANCE;
    }

    /**
     * Returns the new defaults after applying the user's state to each of them, in the same order
     * as the defaults; stored "def_" rules whose id is not among the new defaults are left out.
     */
    public final ArrayList<AlarmRule> mergeDefaults(final ArrayList<AlarmRule> defaults) {
        final List<AlarmRule> rules = this.loadRules();
        final ArrayList<AlarmRule> storedDefaults = new ArrayList<>();
        for (final AlarmRule rule : rules) {
            if (StringUtils2.startsWith(rule.id, "def_", false)) {
                storedDefaults.add(rule);
            }
        }
        final int capacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(storedDefaults, 10));
        // Keyed by id, so if two stored defaults share an id, the later one wins.
        final LinkedHashMap<String, AlarmRule> storedById = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (final AlarmRule rule : storedDefaults) {
            storedById.put(rule.id, rule);
        }
        // A missing or unreadable snapshot leaves an empty map, so every stored default counts as
        // unmodified and takes the new definition.
        final String snapshotJson = this.prefs.getString("seed_snapshot_json", null);
        Map snapshotById = EmptyMaps.INSTANCE;
        if (snapshotJson != null) {
            try {
                final JSONArray jsonArray = new JSONArray(snapshotJson);
                final IntRange rangeUntil = EcuPulseUtils.rangeUntil(0, jsonArray.length());
                final ArrayList<AlarmRule> snapshot = new ArrayList<>();
                final Iterator iterator = rangeUntil.iterator();
                while (iterator.hasNext()) {
                    final JSONObject optJSONObject = jsonArray.optJSONObject(((kotlin.collections.IntIterator) iterator).nextInt());
                    AlarmRule rule;
                    if (optJSONObject != null) {
                        rule = AlarmRule.fromJson(optJSONObject);
                    }
                    else {
                        rule = null;
                    }
                    if (rule != null) {
                        snapshot.add(rule);
                    }
                }
                final int snapshotCapacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(snapshot, 10));
                final Map<String, AlarmRule> map = new LinkedHashMap<>(snapshotCapacity >= 16 ? snapshotCapacity : 16);
                for (final AlarmRule rule : snapshot) {
                    map.put(rule.id, rule);
                }
                snapshotById = map;
            }
            catch (Exception ex) {}
        }
        final ArrayList<AlarmRule> merged = new ArrayList<>();
        for (final AlarmRule rule : defaults) {
            AlarmRule result = rule;
            final AlarmRule stored = storedById.get(rule.id);
            final AlarmRule seeded = (AlarmRule) snapshotById.get(rule.id);
            // A default that is neither stored nor in the snapshot is new and is added unchanged.
            if (stored == null) {
                // a seeded default that is no longer stored was deleted by the user
                if (seeded != null) {
                    result = null;
                }
            } else {
                // the user's definition wins only if it was changed since it was seeded
                final boolean userModified = seeded != null
                        && (!Intrinsics.areEqual(stored.conditions, seeded.conditions)
                        || !Intrinsics.areEqual(stored.armCondition, seeded.armCondition)
                        || stored.mode != seeded.mode);
                final AlarmRule definition = userModified ? stored : rule;
                // The stored name, enabled flag, severity, actions and retrigger settings are
                // always kept; only conditions, arm condition and mode follow the modified check.
                // For example, a def_redline whose threshold the user changed keeps that
                // threshold, while one that was only renamed takes the profile's new threshold but
                // keeps its name.
                result = AlarmRule.copy(rule, null, stored.name, stored.enabled,
                        userModified ? stored.conditions : rule.conditions, definition.mode,
                        userModified ? stored.armCondition : rule.armCondition, stored.severity, stored.actions,
                        stored.latching, stored.retriggerOnWorsening, stored.retriggerStep, 2049);
            }
            if (result != null) {
                merged.add(result);
            }
        }
        // The snapshot becomes this call's defaults, so a default the user deleted stays in it and
        // is suppressed again on the next merge.
        this.saveSnapshot(defaults);
        return merged;
    }

    /**
     * Re-merges the defaults for the profile with no version check, then writes all three seeding
     * markers in a single edit.
     */
    public final void reseed(final RomThresholdProfile romThresholdProfile) {
        synchronized (RuleStore.LOCK) {
            final List<AlarmRule> rules = this.loadRules();
            final ArrayList<AlarmRule> userRules = new ArrayList<>();
            for (final AlarmRule rule : rules) {
                if (!StringUtils2.startsWith(rule.id, "def_", false)) {
                    userRules.add(rule);
                }
            }
            this.saveRules(ListUtils.plus(userRules, this.mergeDefaults(defaultRules(romThresholdProfile))));
            final SharedPreferences.Editor edit = this.prefs.edit();
            edit.putInt("seed_version", 3);
            edit.putBoolean("seeded", true);
            edit.putString("seeded_platform", romThresholdProfile.platform.name());
            edit.apply();
        }
    }

    /**
     * Replaces rules_json with the whole list in the list's order; the list is not merged with
     * what was already stored.
     */
    public final void saveRules(final ArrayList<AlarmRule> list) {
        synchronized (RuleStore.LOCK) {
            final JSONArray jsonArray = new JSONArray();
            final Iterator<AlarmRule> iterator = list.iterator();
            while (iterator.hasNext()) {
                jsonArray.put((Object)((AlarmRule)iterator.next()).toJson());
            }
            final SharedPreferences.Editor edit = this.prefs.edit();
            edit.putString("rules_json", jsonArray.toString());
            edit.apply();
        }
    }

    /**
     * Same serialization as saveRules, but into seed_snapshot_json and without taking LOCK itself.
     */
    public final void saveSnapshot(final ArrayList<AlarmRule> list) {
        final JSONArray jsonArray = new JSONArray();
        final Iterator<AlarmRule> iterator = list.iterator();
        while (iterator.hasNext()) {
            jsonArray.put((Object)((AlarmRule)iterator.next()).toJson());
        }
        final SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("seed_snapshot_json", jsonArray.toString());
        edit.apply();
    }

    /**
     * The built-in "def_" rules for a platform: one rule per danger threshold that the profile holds (knock
     * correction, redline, coolant, intake air, injector duty). A threshold the profile leaves null gives no
     * rule.
     */
    public static ArrayList<AlarmRule> defaultRules(final RomThresholdProfile profile) {
        final ArrayList<AlarmRule> rules = new ArrayList<>();
        addDefault(rules, "def_fbkc", "Knock (FBKC)", "fbkc", ComparisonOp.LESS_THAN, profile.fbkcDanger, true, AlarmSeverity.HIGH);
        addDefault(rules, "def_redline", "Redline", "P8", ComparisonOp.GREATER_THAN, profile.redlineRpm, false, AlarmSeverity.MED);
        addDefault(rules, "def_coolant", "Coolant high", "coolant", ComparisonOp.GREATER_THAN, profile.coolantDangerF, false, AlarmSeverity.HIGH);
        addDefault(rules, "def_iat", "Intake air high", "iat", ComparisonOp.GREATER_THAN, profile.iatDangerF, false, AlarmSeverity.MED);
        addDefault(rules, "def_duty", "Injector duty high", "duty", ComparisonOp.GREATER_THAN, profile.dutyDanger, false, AlarmSeverity.MED);
        return rules;
    }

    /**
     * Appends at most one single-condition rule, so the list from defaultRules holds between zero
     * and five rules.
     */
    private static void addDefault(final ArrayList<AlarmRule> rules, final String id, final String name,
            final String parameterId, final ComparisonOp comparison, final ThresholdValue threshold,
            final boolean negate, final AlarmSeverity severity) {
        if (threshold == null || threshold.value == null) {
            return;
        }
        // negate forces a threshold of zero or less; for example, a knock danger of 4.0 or -4.0
        // both become -4.0, so with LESS_THAN the rule fires below -4.0.
        final double value = negate ? -Math.abs(threshold.value) : threshold.value;
        final ArrayList<RuleCondition> conditions = new ArrayList<>();
        conditions.add(new RuleCondition(parameterId, name, comparison, value));
        // Every default is built enabled, with MatchMode.ALL over its one condition and the same
        // fixed actions and trailing settings; only id, name, condition, and severity differ.
        rules.add(new AlarmRule(id, name, true, conditions, MatchMode.ALL, null, severity,
                new AlarmActions(true, true, null, null, true, false, true), false, true, 0.0d, 1000L));
    }
}
