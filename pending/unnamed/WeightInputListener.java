package unnamed;

import kotlin.Unit;

public final class WeightInputListener implements s01 {
    public final StatusChipView chip;
    public final DynoViewModel model;
    public final boolean pounds;

    public WeightInputListener(boolean pounds, DynoViewModel model, StatusChipView chip) {
        this.pounds = pounds;
        this.model = model;
        this.chip = chip;
    }

    @Override
    public final Object b(Object input) {
        String text = (String) input;
        // A null input throws NullPointerException.
        text.getClass();
        Double result = qs2.c0(text);
        Unit unit = Unit.INSTANCE;
        // If c0 yields null, the draft weight is left unchanged.
        if (result != null) {
            double lb = result;
            if (this.pounds) {
                // pounds to kilograms
                lb /= 2.2046226218d;
            }
            DynoViewModel model = this.model;
            Double existing = model.draft.weightKg;
            // The flag and chip change only when the kilogram value differs.
            if (existing == null || lb != existing.doubleValue()) {
                model.draft.weightKg = lb;
                model.draft.weightSet = true;
                this.chip.setLabelAndStatus("USER", StatusTone.ACCENT);
            }
        }
        return unit;
    }
}
