/*
 * Provides stateless numeric helpers: clamping, linear interpolation, smoothstep easing, a
 * sine-based noise value and an rpm normalization curve. It also holds constants derived from that
 * curve and a map from parameter codes to unit labels. The static fields are filled when the class
 * loads. normalizeRpm reads no field, so the constant initializers don't depend on each other's
 * order.
 */
package unnamed;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import java.util.LinkedHashMap;

public abstract class SignalMath {
    /**
     * Each of these four constants is normalizeRpm of a fixed rpm above 2500, so none of them is
     * NaN.
     */
    public static final double normRpmLow = SignalMath.normalizeRpm(5550.0);
    public static final double normRpmHigh = SignalMath.normalizeRpm(5950.0);
    public static final double normNoise = SignalMath.normalizeRpm(5020.0);
    public static final double normRpmMid = SignalMath.normalizeRpm(5480.0);
    /**
     * Insertion-ordered map from 31 distinct codes to unit strings, so iteration follows the order
     * of the pairs below.
     */
    public static final LinkedHashMap pidUnits;

    static {
        Pair[] pairs = new Pair[31];
        pairs[0] = new Pair("P8", "rpm");
        pairs[1] = new Pair("E25", "position");
        pairs[2] = new Pair("P9", "km/h");
        pairs[3] = new Pair("P13", "%");
        pairs[4] = new Pair("P25", "psi");
        pairs[5] = new Pair("P202", "psi");
        pairs[6] = new Pair("E113", "psi");
        pairs[7] = new Pair("P200", "g/rev");
        pairs[8] = new Pair("E32", "g/rev");
        pairs[9] = new Pair("E6", "psi");
        pairs[10] = new Pair("E36", "psi");
        pairs[11] = new Pair("E5", "psi");
        pairs[12] = new Pair("E35", "psi");
        pairs[13] = new Pair("P58", "AFR");
        pairs[14] = new Pair("E10", "degrees");
        pairs[15] = new Pair("E39", "degrees");
        pairs[16] = new Pair("P91", "degrees");
        pairs[17] = new Pair("E41", "degrees");
        pairs[18] = new Pair("P90", "multiplier");
        pairs[19] = new Pair("E31", "multiplier");
        pairs[20] = new Pair("E114", "count");
        pairs[21] = new Pair("E165", "count");
        pairs[22] = new Pair("E166", "count");
        pairs[23] = new Pair("E167", "count");
        pairs[24] = new Pair("E168", "count");
        pairs[25] = new Pair("P11", "C");
        pairs[26] = new Pair("P2", "C");
        pairs[27] = new Pair("P201", "%");
        pairs[28] = new Pair("P12", "g/s");
        pairs[29] = new Pair("P10", "degrees");
        pairs[30] = new Pair("P17", "V");
        // mapCapacity sizes the table for 31 entries so that putAll doesn't have to resize it.
        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(31));
        MapsKt.putAll(map, pairs);
        pidUnits = map;
    }

    /**
     * The lower bound is always 0: clamp(1.5, 1.0) is 1.0 and clamp(-0.2, 1.0) is 0.0. A NaN value
     * passes through as NaN.
     */
    public static double clamp(double value, double max) {
        return Math.max(0., Math.min(max, value));
    }

    public static double lerp(double start, double end, double t) {
        // t is clamped to [0, 1], so the result stays between start and end: lerp(10, 20, 0.5) is
        // 15, and lerp(10, 20, 2) is 20.
        return SignalMath.clamp(t, 1.0) * (end - start) + start;
    }

    public static double noise(double x, double y) {
        // The two sines are weighted 0.6 and 0.4, so the result stays within [-1, 1], and the same
        // x and y always give the same value.
        return Math.sin((y * 78.233 + x * 12.9898)) * 0.6 + Math.sin((y * 17.1 + x * 3.7)) * 0.4;
    }

    public static double smoothstep(double value, double edge0, double edge1) {
        // value is scaled to the edge range and clamped before the cubic, so the result eases from
        // 0 at edge0 to 1 at edge1, with 0.5 midway. If the two edges are equal, the division is
        // by zero.
        double v2 = SignalMath.clamp((value - edge0) / (edge1 - edge0), 1.0);
        return (3 - 2 * v2) * (v2 * v2);
    }

    public static double normalizeRpm(double rpm) {
        double exponent = 1.0638297872340425;
        // normalizeRpm(2500) is 3 and normalizeRpm(6700) is 10.4. Below 2500 the base is negative,
        // and Math.pow with this non-integer exponent returns NaN.
        return Math.pow(((rpm - 2500) / 4200), exponent) * 7.4 + 3;
    }
}
