package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import java.io.File;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** In demo mode PERF's START RUN stages a run that times a launch from rest to the quarter mile and saves it, valid, as a .run.json; ARM TIMERS times the same run. */
@RunWith(RobolectricTestRunner.class)
public class DemoPerformanceRunTest {

    /** Demo mode off at the end, as the user turns it off, so its engine stops playing into later tests. */
    @After
    public void demoOff() {
        ((EcuPulseApp) RuntimeEnvironment.getApplication()).getConnectionManager().clearMockData();
    }

    @Test
    public void startRunTimesALaunchAndSavesTheRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location is granted: START RUN asks for it first, for the GPS cross-check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.getSharedPreferences("connection_prefs", 0).edit().putBoolean("use_mock", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.PERF);
        ShadowLooper.idleMainLooper();
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.Destination.GARAGE.name());
        PerfFragment perf = (PerfFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.PERF.name());
        RunRecorder run = perf.runEngine;

        perf.runButton.performClick();
        perf.armButton.performClick();
        for (int i = 0; i < 100 && !(run.getState().getValue() instanceof StoppedState); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(run.getState().getValue()), run.getState().getValue() instanceof StoppedState);
        // Video with perf runs is off, so staging asks the recorder for no burn-in (it would refuse: no camera permission).
        assertNull(run.getSlipStore().messageState.getValue());

        // The car's speed on the channel the run reads: half a second at rest, then 8 m/s² past the quarter
        // mile, one sample per 100 ms; as a link does, the rpm comes in its own reading between them, and its
        // snapshot carries the same speed sample again.
        LiveSession live = ((EcuPulseApp) activity.getApplication()).getConnectionManager().getLiveSession();
        // These readings are the car's one source, as a link's poll is: demo mode's own sampling job stops
        // first (a session never has both), else its snapshot may carry the speed sample before the one just taken.
        Job demo = live.loadJob;
        demo.cancel((CancellationException) null);
        for (int i = 0; i < 100 && !demo.isCompleted(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(demo.isCompleted());
        long t0 = System.currentTimeMillis();
        for (int i = 0; i < 130 && !(run.getState().getValue() instanceof SavedRun); i++) {
            double speedKmh = i < 5 ? 0.0 : 8.0 * (i - 5) * 0.1 * 3.6;
            live.publish(new ParameterValue(run.getSpeedParamId(), "Vehicle Speed", speedKmh, "km/h", null, t0 + 100L * i));
            live.publish(new ParameterValue(perf.getViewModel().rpmParamId, "Engine RPM", 3000.0, "rpm", null, t0 + 100L * i + 50));
            // A link reads at its own pace: the next speed waits until the run took this one (no snapshot dropped).
            for (int w = 0; w < 100 && run.getRunPlan() != null && !Double.valueOf(t0 + 100L * i).equals(run.getRunPlan().lastTimeMs); w++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(2);
            }
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 100 && !(run.getState().getValue() instanceof SavedRun); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(run.getState().getValue()), run.getState().getValue() instanceof SavedRun);

        File runs = new File(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse"), "runs");
        File[] saved = runs.listFiles((d, name) -> name.endsWith(".run.json"));
        assertEquals(1, saved.length);
        RenderTarget target = ((SavedRun) run.getState().getValue()).run;
        assertTrue(target.demo);
        assertEquals(5, target.splits.size());
        assertTrue(target.invalidReason, target.valid);
        // ARM TIMERS timed the same run, sample to sample: from the first over 1 mph (0.6 s) to the first over
        // 60 mph (3.9 s).
        assertEquals("3.30", perf.cell060.numeral);
    }
}
