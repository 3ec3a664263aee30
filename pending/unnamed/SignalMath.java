package unnamed;

import java.util.LinkedHashMap;

public abstract class SignalMath {
    /**
     * These constants are computed once at class load through normalizeRpm.
     */
    public static final double normRpmLow = SignalMath.normalizeRpm(5550.0);
    public static final double normRpmHigh = SignalMath.normalizeRpm(5950.0);
    public static final double normNoise = SignalMath.normalizeRpm(5020.0);
    public static final double normRpmMid = SignalMath.normalizeRpm(5480.0);
    public static final LinkedHashMap pidUnits;

    static {
        // The array length must equal the number of pairs filled in below.
        kv1[] pairs = new kv1[31];
        pairs[0] = new kv1("P8", "rpm");
        pairs[1] = new kv1("E25", "position");
        pairs[2] = new kv1("P9", "km/h");
        pairs[3] = new kv1("P13", "%");
        pairs[4] = new kv1("P25", "psi");
        pairs[5] = new kv1("P202", "psi");
        pairs[6] = new kv1("E113", "psi");
        pairs[7] = new kv1("P200", "g/rev");
        pairs[8] = new kv1("E32", "g/rev");
        pairs[9] = new kv1("E6", "psi");
        pairs[10] = new kv1("E36", "psi");
        pairs[11] = new kv1("E5", "psi");
        pairs[12] = new kv1("E35", "psi");
        pairs[13] = new kv1("P58", "AFR");
        pairs[14] = new kv1("E10", "degrees");
        pairs[15] = new kv1("E39", "degrees");
        pairs[16] = new kv1("P91", "degrees");
        pairs[17] = new kv1("E41", "degrees");
        pairs[18] = new kv1("P90", "multiplier");
        pairs[19] = new kv1("E31", "multiplier");
        pairs[20] = new kv1("E114", "count");
        pairs[21] = new kv1("E165", "count");
        pairs[22] = new kv1("E166", "count");
        pairs[23] = new kv1("E167", "count");
        pairs[24] = new kv1("E168", "count");
        pairs[25] = new kv1("P11", "C");
        pairs[26] = new kv1("P2", "C");
        pairs[27] = new kv1("P201", "%");
        pairs[28] = new kv1("P12", "g/s");
        pairs[29] = new kv1("P10", "degrees");
        pairs[30] = new kv1("P17", "V");
        LinkedHashMap map = new LinkedHashMap(ki1.J(31));
        ki1.S(map, pairs);
        pidUnits = map;
    }

    /**
     * Limits value to the range 0 to max.
     */
    public static double clamp(double value, double max) {
        return Math.max(0., Math.min(max, value));
    }

    public static double lerp(double start, double end, double t) {
        // t is clamped to [0, 1], so the result stays between start and end.
        return SignalMath.clamp(t, 1.0) * (end - start) + start;
    }

    public static double noise(double x, double y) {
        return Math.sin((y * 78.233 + x * 12.9898)) * 0.6 + Math.sin((y * 17.1 + x * 3.7)) * 0.4;
    }

    public static double smoothstep(double value, double edge0, double edge1) {
        // Equal edges divide by zero.
        double v2 = SignalMath.clamp((value - edge0) / (edge1 - edge0), 1.0);
        // Returns 3v² - 2v³, going from 0 to 1 with zero slope at both ends.
        return (3 - 2 * v2) * (v2 * v2);
    }

    public static double normalizeRpm(double rpm) {
        double exponent = 1.0638297872340425;
        // 6700 rpm gives 1^e * 7.4 + 3 = 10.4, and 2500 rpm gives 3. Below 2500 the base is
        // negative and Math.pow returns NaN.
        return Math.pow(((rpm - 2500) / 4200), exponent) * 7.4 + 3;
    }
}
