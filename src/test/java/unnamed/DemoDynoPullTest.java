package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.ui.shell.GarageHostFragment;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * In demo mode, START PULL RECORDING on Garage PERF records the demo engine's full-throttle
 * sweep; the VIRTUAL DYNO cell shows its peak wheel power and the chart plots WHP and WTQ over rpm.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoDynoPullTest {

    /** Demo mode off at the end, as the user turns it off, so its engine stops playing into later tests. */
    @After
    public void demoOff() {
        ((com.ecupulse.app.EcuPulseApp) org.robolectric.RuntimeEnvironment.getApplication()).getConnectionManager().clearMockData();
    }

    private static void await(BooleanSupplier done, Object what) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(String.valueOf(what), done.getAsBoolean());
    }

    @Test
    public void aRecordedDemoPullPlotsTheVirtualDyno() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connection_prefs", 0).edit().putBoolean("use_mock", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.PERF);
        ShadowLooper.idleMainLooper();
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.Destination.GARAGE.name());
        PerfFragment perf = (PerfFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.PERF.name());

        perf.recordButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("STOP PULL RECORDING", perf.recordButton.getText().toString());
        // The demo engine climbs 1500 to 7000 rpm at full throttle with rising airflow (no road speed).
        await(() -> {
            SweepResult live = ((PerformanceState) perf.getViewModel().state.getValue()).dyno;
            return live != null && live.points.size() > 40;
        }, "no dyno curve while recording");
        perf.recordButton.performClick();
        // The demo engine keeps sending samples after the stop: the finished pull must stay on show.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }

        SweepResult dyno = ((PerformanceState) perf.getViewModel().state.getValue()).dyno;
        assertSame(perf.getViewModel().sweepResult, dyno);
        assertEquals(dyno.getPeak().whp, perf.configRepo.getDouble("last_peak_hp"), 1e-9);
        assertEquals(Measurement.AIRFLOW, dyno.method);
        assertEquals("START PULL RECORDING", perf.recordButton.getText().toString());
        assertEquals(String.format("%.0f", dyno.getPeak().whp), perf.virtualDynoCell.numeral);
        assertEquals("AIRFLOW \u00b7 UNCORRECTED", perf.virtualDynoCell.captionText);
        // Power rises with airflow: the peak is high in the sweep.
        assertTrue(dyno.getPeak().rpm > 5000 && dyno.getPeak().whp > 200);
        ChartData<?> data = perf.chart.getData();
        assertEquals(4, data.getDataSetCount());
        DataSet<?> whp = (DataSet<?>) data.getDataSets().get(0);
        DataSet<?> wtq = (DataSet<?>) data.getDataSets().get(1);
        assertEquals(dyno.points.size(), whp.getEntryCount());
        Entry p = (Entry) whp.getEntries().get(10);
        Entry t = (Entry) wtq.getEntries().get(10);
        assertEquals(p.getX(), t.getX(), 0f);
        assertEquals(p.getY() * 5252f / p.getX(), t.getY(), 0.01f);
        assertTrue(perf.chartNote.getText().toString().startsWith("PEAK " + perf.virtualDynoCell.numeral + " WHP @ "));
    }
}
