/*
 * Checks the rule store against vehicle profiles. Seeding a turbo profile yields five built-in
 * rules in a fixed order, with thresholds taken from the profile. Reseeding for another profile
 * updates those thresholds while keeping the user's edits, deletions and own rules. The helpers
 * look rules up by id and list ids in stored order, because order is part of what is asserted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Alarm rules store: built-in rules are seeded from the car's threshold profile, and re-seeding
 * for another profile keeps the user's own rules, edits and deletions.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRuleSeedingTest {

    /**
     * Linear search returning the first rule with that id, or null. The lookups below assume the
     * id is present.
     */
    private static AlarmRule find(List<AlarmRule> rules, String id) {
        for (AlarmRule r : rules) if (r.id.equals(id)) return r;
        return null;
    }

    private static List<String> ids(List<AlarmRule> rules) {
        List<String> ids = new ArrayList<>();
        for (AlarmRule r : rules) ids.add(r.id);
        return ids;
    }

    @Test
    public void seededRulesFollowTheProfileAndFire() {
        RuleStore store = new RuleStore(RuntimeEnvironment.getApplication());
        store.seedIfNeeded(VehicleProfiles.makeTurboProfile(6700.0, 6400.0, "FA20DIT WRX"));

        List<AlarmRule> rules = store.loadRules();
        assertEquals(Arrays.asList("def_fbkc", "def_redline", "def_coolant", "def_iat", "def_duty"), ids(rules));
        AlarmRule knock = find(rules, "def_fbkc");
        // The knock rule fires at -4.2 but not at -1.4, so its trigger point lies between them on
        // the negative side.
        assertTrue(knock.isTriggered(java.util.Collections.singletonMap("fbkc", -4.2)));
        assertFalse(knock.isTriggered(java.util.Collections.singletonMap("fbkc", -1.4)));
        // The redline threshold is the profile's first number, 6700.
        assertEquals(6700.0, find(rules, "def_redline").conditions.get(0).threshold, 0.0);
        // seed_version is read straight from the store's preferences and is 3 after one seeding.
        assertEquals(3, store.prefs.getInt("seed_version", 0));
    }

    @Test
    public void reseedKeepsUserRulesEditsAndDeletions() {
        RuleStore store = new RuleStore(RuntimeEnvironment.getApplication());
        store.seedIfNeeded(VehicleProfiles.makeTurboProfile(6700.0, 6400.0, "FA20DIT WRX"));
        List<AlarmRule> seeded = store.loadRules();

        // The user tightens the coolant rule, renames and silences the redline rule, deletes the intake
        // air rule and adds one of their own.
        AlarmRule coolant = find(seeded, "def_coolant");
        // The null arguments leave those fields as seeded; only the conditions change, tightening
        // coolant to above 205.
        store.upsertRule(AlarmRule.copy(coolant, null, null, false, Arrays.asList(
                new RuleCondition("coolant", "Coolant high", ComparisonOp.GREATER_THAN, 205.0)),
                null, null, null, null, false, false, 0.0, 0x7F7));
        AlarmRule redline = find(seeded, "def_redline");
        store.upsertRule(AlarmRule.copy(redline, null, "Shift now", false, null, null, null, null, null,
                false, false, 0.0, 0x7F9));
        // Deleting is done by saving the loaded list without def_iat.
        ArrayList<AlarmRule> kept = new ArrayList<>(store.loadRules());
        kept.remove(find(kept, "def_iat"));
        store.saveRules(kept);
        store.upsertRule(new AlarmRule("oil", "Oil pressure", true, Arrays.asList(
                new RuleCondition("oilp", "Oil pressure", ComparisonOp.LESS_THAN, 15.0)), MatchMode.ALL, null,
                AlarmSeverity.HIGH, new AlarmActions(true, true, null, null, false, false, false), true, false, 0.0, 0L));

        // Reseeds with an EJ255 default profile. def_iat stays deleted, the user's oil rule comes
        // first, coolant keeps the edited 205, and redline takes the new 6200 while keeping its
        // name and disabled state.
        store.reseed(VehicleProfiles.makeDefaultProfile(6200.0, 5900.0, 18.5, ThresholdSource.DEFAULT, "EJ255"));

        List<AlarmRule> rules = store.loadRules();
        assertEquals(Arrays.asList("oil", "def_fbkc", "def_redline", "def_coolant", "def_duty"), ids(rules));
        assertEquals(205.0, find(rules, "def_coolant").conditions.get(0).threshold, 0.0);
        AlarmRule newRedline = find(rules, "def_redline");
        assertEquals(6200.0, newRedline.conditions.get(0).threshold, 0.0);
        assertEquals("Shift now", newRedline.name);
        assertFalse(newRedline.enabled);
        // seeded_platform records the platform of the reseed; this EJ255 profile gives EJ_TURBO.
        assertEquals("EJ_TURBO", store.prefs.getString("seeded_platform", null));
    }
}
