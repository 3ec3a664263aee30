/*
 * Kotlin predicate over Sample. It passes a sample only when RunConfig.test accepts it and the
 * chosen field is present and not infinite. Mode 0 then requires massAirflow above 0, and any
 * other mode requires speedKmh of at least 5.
 */
package unnamed;

public final class RangeFilter implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final RunConfig predicate;

    public RangeFilter(RunConfig runConfig, int i) {
        this.mode = i;
        this.predicate = runConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                Sample sample = (Sample) obj;
                sample.getClass();
                if (!predicate.test(sample).booleanValue()) {
                    return false;
                }
                Number number = sample.massAirflow;
                if (number == null) {
                    return false;
                }
                double value = number.doubleValue();
                // Only infinities exceed Double.MAX_VALUE. NaN passes this check but then fails
                // the comparison that follows.
                if (Math.abs(value) > Double.MAX_VALUE) {
                    return false;
                }
                return value > 0.0;
            default:
                Sample sample2 = (Sample) obj;
                sample2.getClass();
                if (!predicate.test(sample2).booleanValue()) {
                    return false;
                }
                Number number2 = sample2.speedKmh;
                if (number2 == null) {
                    return false;
                }
                double value2 = number2.doubleValue();
                if (Math.abs(value2) > Double.MAX_VALUE) {
                    return false;
                }
                // For example, 4.9 is rejected and 5.0 is accepted.
                return value2 >= 5.0;
        }
    }
}
