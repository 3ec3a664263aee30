package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The rules of calculated-parameter formulas (FormulaEvaluator). */
public class FormulaRulesTest {

    private static Map<String, Object> values(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void precedenceSignedExponentsQuotedNamesAndRejectedForms() {
        Map<String, Object> live = values("RPM", 3000.0, "Boost (psi)", 14.5);
        assertEquals(2.3, FormulaEvaluator.evaluate("2 - 3 * -1e-1", live), 1e-12);
        assertEquals(-16.5, FormulaEvaluator.evaluate("-(P(\"Boost (psi)\") + 2)", live), 1e-12);
        assertEquals(1500.0, FormulaEvaluator.evaluate("min(RPM / 2, 9000, RPM)", live), 1e-12);
        // A name the map lacks gives no value; unknown functions, wrong arity and trailing text do not parse.
        assertNull(FormulaEvaluator.evaluate("RPM + MAF", live));
        assertNull(FormulaEvaluator.parse("sqrt(RPM)"));
        assertNull(FormulaEvaluator.parse("abs(RPM, 2)"));
        assertNull(FormulaEvaluator.parse("RPM 2"));
        assertNull(FormulaEvaluator.parse("RPM.x"));
    }

    @Test
    public void derivAndSmoothKeepStatePerCall() {
        Map<String, double[]> state = new HashMap<>();
        FormulaEvaluator f = FormulaEvaluator.INSTANCE;
        assertEquals(0.0, f.evaluate(1000, "deriv(RPM)", values("RPM", 2000.0), state), 0.0);
        assertEquals(1000.0, f.evaluate(1500, "deriv(RPM)", values("RPM", 2500.0), state), 1e-9);
        // No time passed: the last rate holds.
        assertEquals(1000.0, f.evaluate(1500, "deriv(RPM)", values("RPM", 9000.0), state), 1e-9);

        assertEquals(10.0, f.evaluate(0, "smooth(AFR)", values("AFR", 10.0), state), 0.0);
        assertEquals(11.0, f.evaluate(0, "smooth(AFR)", values("AFR", 14.0), state), 1e-9);
        // A factor above 1 is clamped: the output follows the input at once.
        assertEquals(10.0, f.evaluate(0, "smooth(AFR, 5)", values("AFR", 10.0), state), 0.0);
        assertEquals(14.0, f.evaluate(0, "smooth(AFR, 5)", values("AFR", 14.0), state), 1e-9);
    }
}
