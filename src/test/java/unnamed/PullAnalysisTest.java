package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Pull analysis: a logged pull, with the headers the app's own CSV writer gives
 * ("Engine Speed (rpm)", ...), is scanned for knock events and its peaks.
 */
public class PullAnalysisTest {

    /** Time 0.0 to 2.9 s at 0.1 s, full throttle, rpm 3000 to 5900, coolant 60 to 89 °C, intake 30 °C. */
    private static HeaderTable pull(float[] knock) {
        List<String> names = Arrays.asList("Engine Speed", "Throttle Opening Angle", "Feedback Knock Correction",
                "Coolant Temperature", "Intake Air Temperature");
        List<String> units = Arrays.asList("rpm", "%", "degrees", "C", "C");
        List<DataPoint> rows = new ArrayList<>();
        for (int i = 0; i < knock.length; i++) {
            rows.add(new DataPoint(i * 0.1f, new float[]{3000f + i * 100f, 100f, knock[i], 60f + i, 30f}, false));
        }
        return new HeaderTable(names, units, rows);
    }

    private static List<PullFlag> knockFlags(PullAnalysis analysis) {
        List<PullFlag> out = new ArrayList<>();
        for (Object o : analysis.flags) {
            if (((PullFlag) o).type == EngineAlertType.KNOCK) out.add((PullFlag) o);
        }
        return out;
    }

    @Test
    public void knockRunsAndPeaksAreFoundInALoggedPull() {
        float[] knock = new float[30];
        // One run of knock (rows 11-13, worst at 1.2 s) and a single row at 2.0 s.
        knock[10] = -1.4f;
        knock[11] = -2.8f;
        knock[12] = -4.2f;
        knock[13] = -2.8f;
        knock[14] = -1.4f;
        knock[20] = -3.5f;

        PullAnalysis analysis = EventDetector.analyze(pull(knock), VehicleProfiles.genericProfile());

        List<PullFlag> flags = knockFlags(analysis);
        assertEquals(2, flags.size());
        assertEquals(1.2, flags.get(0).atSec, 1e-4);
        assertEquals(4200.0, flags.get(0).atRpm, 1e-3);
        assertEquals(-4.2, flags.get(0).worstValue, 1e-4);
        assertEquals(2.0, flags.get(1).atSec, 1e-4);
        assertEquals(-3.5, flags.get(1).worstValue, 1e-4);

        PullPeaks peaks = analysis.stats;
        assertEquals(5900.0, peaks.maxRpm, 1e-3);
        assertEquals(-4.2, peaks.minFbkc, 1e-4);
        // Temperatures in °C are reported in °F: 89 °C is 192.2 °F, 30 °C is 86 °F.
        assertEquals(192.2, peaks.maxCoolantF, 1e-3);
        assertEquals(86.0, peaks.maxIatF, 1e-3);
    }

    @Test
    public void wideOpenThrottleAfrPeaksStayAfrs() {
        // A wideband column logged as AFR: 11.5 to 12.4 at full throttle.
        List<DataPoint> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            rows.add(new DataPoint(i * 0.1f, new float[]{3000f + i * 100f, 100f, 11.5f + i * 0.1f}, false));
        }
        HeaderTable log = new HeaderTable(Arrays.asList("Engine Speed", "Throttle Opening Angle", "Wideband AFR"),
                Arrays.asList("rpm", "%", "AFR"), rows);

        PullPeaks peaks = EventDetector.analyze(log, VehicleProfiles.genericProfile()).stats;

        // The LOGS list shows the leanest one as "LEAN 12.4".
        assertEquals(12.4, peaks.maxAfrAtWot, 1e-4);
        assertEquals(11.5, peaks.minAfrAtWot, 1e-4);
    }
}
