package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Virtual dyno: a full-throttle pull is turned into a wheel-power curve from the car's
 * acceleration, or from mass airflow when the car's mass cannot be used.
 */
public class VirtualDynoTest {

    /** 4 s at 10 Hz: rpm 2000 to 6000 at 1000 rpm/s, road speed 0.01 m/s per rpm, airflow 41 g/s. */
    private static List<Sample> pull() {
        List<Sample> samples = new ArrayList<>();
        for (long t = 0; t <= 4000; t += 100) {
            double rpm = 2000.0 + t;
            samples.add(new Sample(t, rpm, rpm * 0.01 * 3.6, null, 41.0, 100.0));
        }
        return samples;
    }

    @Test
    public void powerCurveComesFromTheAcceleration() {
        // Only inertia counts here: power = mass × acceleration × speed = 1000 × 10 × 0.01 × rpm W.
        RunParams car = new RunParams(1000.0, new RoadSpeed(), 1.0, 0.0, 0.0, 0.0);

        SweepResult result = PowerRunAnalyzer.selectBestRun(pull(), car, 90.0, null);

        assertEquals(Measurement.ACCEL, result.method);
        assertEquals(CorrectionSource.ECU, result.speedSource);
        SpeedPoint at4000 = null;
        for (Object o : result.points) {
            if (((SpeedPoint) o).rpm == 4000) at4000 = (SpeedPoint) o;
        }
        assertEquals(100.0 * 4000 / 745.7, at4000.whp, 1e-6);
        // Samples within half the 750 ms fit window of either end give no point.
        assertEquals(5600, result.getPeak().rpm);
        assertEquals(2400, ((SpeedPoint) result.points.get(0)).rpm);
    }

    @Test
    public void aerodynamicDragAddsItsPowerAtSeaLevelAirDensity() {
        // 2 m² frontal area, Cd 0.5: drag = ½ × 1.225 kg/m³ × 0.5 × 2 × v³, at 4000 rpm v = 40 m/s.
        RunParams car = new RunParams(1000.0, new RoadSpeed(), 1.0, 2.0, 0.5, 0.0);

        SweepResult result = PowerRunAnalyzer.selectBestRun(pull(), car, 90.0, null);

        for (Object o : result.points) {
            if (((SpeedPoint) o).rpm == 4000) {
                // The curve's smoothing moves the cubic drag term a little; without the air density it is 9.7 hp lower.
                assertEquals((100.0 * 4000 + 0.6125 * 40 * 40 * 40) / 745.7, ((SpeedPoint) o).whp, 0.2);
            }
        }
    }

    @Test
    public void implausibleMassFallsBackToAirflow() {
        RunParams car = new RunParams(100.0, new RoadSpeed(), 1.0, 0.0, 0.0, 0.0);

        SweepResult result = PowerRunAnalyzer.selectBestRun(pull(), car, 90.0, null);

        assertEquals(Measurement.AIRFLOW, result.method);
        // 41 g/s gives 41 / 0.82 × 0.85 = 42.5 hp at every rpm.
        assertEquals(42.5, result.getPeak().whp, 1e-9);
    }
}
