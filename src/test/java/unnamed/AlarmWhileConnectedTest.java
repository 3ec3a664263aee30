package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.alarms.AlarmMonitoringService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Once the car (demo mode here) is connected, alarm monitoring runs and a rule on a live value raises its alarm,
 * a built-in rule included. */
@RunWith(RobolectricTestRunner.class)
public class AlarmWhileConnectedTest {

    /** Demo mode off at the end, as the user turns it off, so its engine stops playing into later tests. */
    @After
    public void demoOff() {
        ((EcuPulseApp) RuntimeEnvironment.getApplication()).getConnectionManager().clearMockData();
    }

    @Test
    public void connectedEngineRaisesARuleOnLiveValues() throws Exception {
        EcuPulseApp app = (EcuPulseApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connection_prefs", 0).edit().putBoolean("use_mock", true).commit();
        // The built-in coolant rule, its threshold lowered in the store as the user's edit keeps it (170 °F).
        RuleStore store = app.getRuleEngine().store;
        store.seedIfNeeded(VehicleProfiles.genericProfile());
        for (AlarmRule rule : store.loadRules()) {
            if (rule.id.equals("def_coolant")) {
                RuleCondition c = rule.conditions.get(0);
                store.upsertRule(AlarmRule.copy(rule, null, null, false, Arrays.asList(new RuleCondition(
                        c.parameterId, c.displayName, c.comparison, 170.0)), null, null, null, null, false, false, 0.0, 0x7F7));
            }
        }
        app.getRuleEngine().store.upsertRule(new AlarmRule("revs", "Revs up", true, Arrays.asList(
                new RuleCondition("P8", "RPM", ComparisonOp.GREATER_THAN, 500.0)), MatchMode.ALL, null,
                AlarmSeverity.MED, new AlarmActions(false, false, null, null, false, false, false), false, false, 0.0, 0L));
        // Entered as 40 °C in the editor, which stores temperatures in °F.
        app.getRuleEngine().store.upsertRule(new AlarmRule("warm", "Warm", true, Arrays.asList(
                new RuleCondition("P2", "Coolant", ComparisonOp.GREATER_THAN, 104.0)), MatchMode.ALL, null,
                AlarmSeverity.LOW, new AlarmActions(false, false, null, null, false, false, false), false, false, 0.0, 0L));
        Robolectric.buildActivity(MainActivity.class).setup();

        Intent started = null;
        long deadline = System.currentTimeMillis() + 3000;
        while (started == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            started = Shadows.shadowOf(app).getNextStartedService();
            Thread.sleep(20);
        }
        assertEquals(AlarmMonitoringService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AlarmMonitoringService.class, started).create().startCommand(0, 1);

        AlarmUiState state = (AlarmUiState) app.getRuleEngine().state.getValue();
        deadline = System.currentTimeMillis() + 5000;
        Set<String> ids = new HashSet<>();
        while (!ids.contains("def_coolant") && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            state = (AlarmUiState) app.getRuleEngine().state.getValue();
            ids.clear();
            for (Object alarm : state.active) {
                ids.add(((ActiveAlarm) alarm).rule.id);
            }
        }
        assertTrue("no alarm from the live rpm", ids.contains("revs"));
        // demo coolant 82-88 °C (180-190 °F) meets the built-in rule's "coolant" key
        assertTrue("no built-in coolant alarm", ids.contains("def_coolant"));
        // One feed, in °F: the rule on the °C channel holds over the next samples instead of clearing and starting again.
        long since = warmSince(app);
        assertTrue(since > 0);
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(since, warmSince(app));
    }

    private static long warmSince(EcuPulseApp app) {
        for (Object alarm : ((AlarmUiState) app.getRuleEngine().state.getValue()).active) {
            if (((ActiveAlarm) alarm).rule.id.equals("warm")) return ((ActiveAlarm) alarm).sinceMillis;
        }
        return -1;
    }
}
