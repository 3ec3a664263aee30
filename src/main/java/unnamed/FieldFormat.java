package unnamed;

import java.math.BigDecimal;

/** Number text and provenance marks of the threshold rows. */
public final class FieldFormat {

    private FieldFormat() {
    }

    /**
     * A finite number as plain text, without a fraction when it is whole and with at most two
     * decimals otherwise (18.0 gives "18", 14.7 gives "14.7"); null for NaN and the infinities.
     */
    public static String formatNumber(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return null;
        }
        BigDecimal rounded = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        if (rounded.signum() == 0) {
            return "0";
        }
        return rounded.scale() < 0 ? rounded.setScale(0).toPlainString() : rounded.toPlainString();
    }

    /** Marks where a row's value comes from. */
    public static void bindState(SlotIndicatorView indicator, ThresholdSource source) {
        indicator.setSource(source);
    }
}
