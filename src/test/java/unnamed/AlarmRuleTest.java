/*
 * Tests AlarmRule and AlarmConfigStore without UI. A fixture rule requires boost over 20 and AFR
 * over 12.5, armed only when rpm is over 3000. It is round-tripped through JSON and evaluated
 * under both ALL and ANY. A second rule shows which value mostSevereValue reports. The last test
 * round-trips AlarmEntry lists through preferences and checks the fallbacks for odd or malformed
 * data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Alarm rules: a rule survives its stored JSON form and fires only when armed and matched. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRuleTest {

    /**
     * Reads alternating name and number arguments; an odd count throws on the last index. Any
     * Number is widened to double, so ints can be written plainly.
     */
    private static Map<String, Double> values(Object... pairs) {
        Map<String, Double> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], ((Number) pairs[i + 1]).doubleValue());
        return map;
    }

    /**
     * Builds a new rule on each call, so comparing a parsed rule with a fresh one relies on value
     * equality, not identity.
     */
    private static AlarmRule rule(MatchMode mode) {
        List<RuleCondition> conditions = Arrays.asList(
                new RuleCondition("boost", "Boost", ComparisonOp.GREATER_THAN, 20.0),
                new RuleCondition("afr", "AFR", ComparisonOp.GREATER_THAN, 12.5));
        RuleCondition arm = new RuleCondition("rpm", "RPM", ComparisonOp.GREATER_THAN, 3000.0);
        AlarmActions actions = new AlarmActions(true, true, "Lean under boost", null, true, false, true);
        return new AlarmRule("lean", "Lean boost", true, conditions, mode, arm, AlarmSeverity.HIGH, actions,
                true, true, 0.5, 1000L);
    }

    @Test
    public void storedRuleFiresOnlyWhenArmedAndAllConditionsMatch() {
        AlarmRule stored = AlarmRule.fromJson(rule(MatchMode.ALL).toJson());

        assertEquals(rule(MatchMode.ALL), stored);
        // Three cases: armed and fully matched fires; rpm 2500 is not past the arm's 3000; AFR
        // 11.8 fails its condition.
        assertTrue(stored.isTriggered(values("rpm", 4500, "boost", 21, "afr", 13.1)));
        assertFalse(stored.isTriggered(values("rpm", 2500, "boost", 21, "afr", 13.1)));
        assertFalse(stored.isTriggered(values("rpm", 4500, "boost", 21, "afr", 11.8)));
        // The arm's rpm counts as a referenced metric along with the two condition metrics.
        assertEquals(new java.util.HashSet<>(Arrays.asList("boost", "afr", "rpm")), stored.referencedMetrics());
    }

    @Test
    public void matchModesThresholdsAndMissingValues() {
        AlarmRule any = rule(MatchMode.ANY);
        // A missing value is skipped by ANY but fails ALL; the arm metric must be present.
        assertTrue(any.isTriggered(values("rpm", 4500, "boost", 22)));
        assertFalse(rule(MatchMode.ALL).isTriggered(values("rpm", 4500, "boost", 22)));
        assertFalse(any.isTriggered(values("boost", 22, "afr", 14)));
        // hasAllValues is false without afr, even though ANY fires on these same values.
        assertFalse(any.hasAllValues(values("rpm", 4500, "boost", 22)));
        // Comparisons are strict: a value at the threshold stays quiet.
        assertFalse(any.isTriggered(values("rpm", 4500, "boost", 20, "afr", 12.5)));
    }

    @Test
    public void mostSevereValueIsTheOneFurthestPastItsThreshold() {
        RuleCondition hot = new RuleCondition("ect", "Coolant", ComparisonOp.GREATER_THAN, 100.0);
        RuleCondition low = new RuleCondition("oil", "Oil pressure", ComparisonOp.LESS_THAN, 50.0);
        AlarmRule rule = new AlarmRule("r", "r", true, Arrays.asList(hot, low), MatchMode.ANY, null,
                AlarmSeverity.MED, new AlarmActions(true, false, null, null, false, false, false), false, true, 0.0, 0L);
        // The value furthest past its threshold wins. At 104 and 20, coolant is 4 over 100 and oil
        // is 30 under 50, so 20. At 112 and 45 the margins are 12 and 5, so 112. With neither past
        // its threshold, the result is null.
        assertEquals(Double.valueOf(20.0), rule.mostSevereValue(values("ect", 104, "oil", 20)));
        assertEquals(Double.valueOf(112.0), rule.mostSevereValue(values("ect", 112, "oil", 45)));
        assertNull(rule.mostSevereValue(values("ect", 90, "oil", 60)));
    }

    @Test
    public void alarmConfigEntriesRoundTripAndFallBack() throws Exception {
        AlarmConfigStore store = new AlarmConfigStore(RuntimeEnvironment.getApplication());
        // An empty store loads the built-in AlertDefinitions list.
        assertEquals(AlertDefinitions.ALERTS, store.loadRules());

        AlarmEntry entry = new AlarmEntry("egt", "EGT high", "egt", true, 900.0, ThresholdComparison.GREATER_THAN,
                AlarmSeverity.CRITICAL, "°C", FeedbackMode.VOICE, "amber", true, false, "Exhaust Gas Temp", true, 25.0);
        store.saveRules(Arrays.asList(entry));
        assertEquals(Arrays.asList(entry), store.loadRules());

        // Unknown names and out-of-range severities take defaults rather than failing.
        AlarmEntry odd = AlarmConfigStore.parseRule(new org.json.JSONObject(
                "{\"id\":\"a\",\"comparison\":\"BETWEEN\",\"alertType\":\"SIREN\",\"severity\":-1}"));
        assertEquals(ThresholdComparison.LESS_THAN, odd.comparison);
        assertEquals(FeedbackMode.BEEP, odd.alertType);
        assertEquals(AlarmSeverity.LOW, odd.severity);

        // One malformed entry discards the saved list.
        store.prefs.edit().putString("alarm_rules_json",
                new JSONArray().put(AlarmConfigStore.toJson(entry)).put("not a rule").toString()).commit();
        // A string that is not an object makes the whole saved list unreadable, so the built-ins
        // return instead of the valid first entry.
        assertEquals(AlertDefinitions.ALERTS, store.loadRules());
    }
}
