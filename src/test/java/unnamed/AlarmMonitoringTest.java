/*
 * Exercises the rule engine directly, without UI. Values go to evaluate with explicit timestamps,
 * so the test decides how much time has passed between samples, and results are read from the
 * engine's state as AlarmUiState. One test uses the seeded coolant rule to check raising, worst
 * value, severity, the announce count and the event log. The other adds a latching boost rule and
 * checks latching, both orders of silencing, and stopping.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Alarm monitoring: live values raise an alarm once a rule has held for its hold time; it marks
 * the log, shows in the alarm state, latches when the rule says so, and silencing clears the latch.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmMonitoringTest {

    /**
     * state.getValue() is not typed as AlarmUiState here, hence the cast on each read.
     */
    private static AlarmUiState state(RuleEngine engine) {
        return (AlarmUiState) engine.state.getValue();
    }

    private static Map<String, Double> coolant(double value) {
        Map<String, Double> values = new HashMap<>();
        values.put("coolant", value);
        return values;
    }

    @Test
    public void heldConditionRaisesAndClearsTheAlarm() {
        RuleEngine engine = new RuleEngine(RuntimeEnvironment.getApplication(), null);
        engine.start();

        // Timestamps are passed in rather than read from a clock, so the gap between these two
        // samples is exactly 1000 ms.
        engine.evaluate(coolant(230.0), 10_000L);
        assertTrue(state(engine).active.isEmpty());
        engine.evaluate(coolant(235.0), 11_000L);
        // Idling the main looper runs any main-thread work queued by the raise before the state is
        // read.
        ShadowLooper.idleMainLooper();

        AlarmUiState raised = state(engine);
        assertEquals(1, raised.active.size());
        ActiveAlarm alarm = (ActiveAlarm) raised.active.get(0);
        assertEquals("def_coolant", alarm.rule.id);
        assertEquals(Double.valueOf(235.0), alarm.worstValue);
        assertEquals(AlarmSeverity.HIGH, raised.worstActiveSeverity);
        assertEquals(1, raised.announceSeq);

        engine.evaluate(coolant(200.0), 12_000L);
        assertTrue(state(engine).active.isEmpty());
        assertNull(state(engine).worstActiveSeverity);
        // Two events are logged: the raise, with active true, and the clear, stamped 12_000 ms,
        // the time of the sample that cleared it.
        assertEquals(2, engine.eventLog.events.size());
        assertTrue(engine.eventLog.events.get(0).active);
        assertEquals(12_000L, engine.eventLog.events.get(1).time);
    }

    @Test
    public void latchingSilencingAndStopping() {
        RuleEngine engine = new RuleEngine(RuntimeEnvironment.getApplication(), null);
        engine.store.upsertRule(new AlarmRule("boost", "Overboost", true, Arrays.asList(
                new RuleCondition("boost", "Boost", ComparisonOp.GREATER_THAN, 20.0)), MatchMode.ALL, null,
                AlarmSeverity.MED, new AlarmActions(true, false, null, null, false, false, false), true, true, 2.0, 0L));
        engine.start();

        // Values missing for a rule leave it alone.
        engine.evaluate(Collections.singletonMap("rpm", 5000.0), 0L);
        assertTrue(state(engine).active.isEmpty());

        engine.evaluate(Collections.singletonMap("boost", 22.0), 0L);
        engine.evaluate(Collections.singletonMap("boost", 23.0), 100L);
        assertEquals(1, state(engine).announceSeq);
        // announceSeq goes from 1 to 2 between 23 and 24.5.
        engine.evaluate(Collections.singletonMap("boost", 24.5), 200L);
        assertEquals(2, state(engine).announceSeq);
        // At 18 the condition no longer holds. The alarm leaves active, and one latched entry
        // remains, keeping 24.5, the highest value seen.
        engine.evaluate(Collections.singletonMap("boost", 18.0), 300L);
        assertEquals(1, state(engine).latched.size());
        assertEquals(Double.valueOf(24.5), ((ActiveAlarm) state(engine).latched.get(0)).worstValue);

        engine.silence();
        ShadowLooper.idleMainLooper();
        assertTrue(state(engine).latched.isEmpty());

        // A silenced alarm does not latch when it clears.
        engine.evaluate(Collections.singletonMap("boost", 25.0), 400L);
        // Here silence comes while the alarm is still active, before it clears, whereas the first
        // silence came after the latch. Both leave latched empty.
        engine.silence();
        engine.evaluate(Collections.singletonMap("boost", 10.0), 500L);
        assertTrue(state(engine).latched.isEmpty());

        // After stop, evaluate has no effect: boost 30 is above the threshold, yet nothing becomes
        // active.
        engine.stop();
        engine.evaluate(Collections.singletonMap("boost", 30.0), 600L);
        assertTrue(state(engine).active.isEmpty());
    }
}
