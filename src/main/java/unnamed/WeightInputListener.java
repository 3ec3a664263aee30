/*
 * Turns typed weight text into the setup draft's weight in kilograms. Pounds are converted when
 * the pounds flag is set. The draft is marked user-edited, and the chip switches to "USER" with
 * accent style.
 */
package unnamed;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class WeightInputListener implements ItemSelectionListener {
    public final BadgeView chip;
    public final SetupWizardFragment model;
    public final boolean pounds;

    public WeightInputListener(boolean pounds, SetupWizardFragment model, BadgeView chip) {
        this.pounds = pounds;
        this.model = model;
        this.chip = chip;
    }

    @Override
    public final Object invoke(Object input) {
        String text = (String) input;
        // A null input throws NullPointerException here.
        text.getClass();
        Double result = StringsKt.toDoubleOrNull(text);
        Unit unit = Unit.INSTANCE;
        // Text that is not a number leaves the draft weight unchanged.
        if (result != null) {
            double lb = result;
            if (this.pounds) {
                // pounds to kilograms
                lb /= 2.2046226218d;
            }
            SetupWizardFragment model = this.model;
            Double existing = model.draft.weightKg;
            // Only a changed value updates the draft. Re-entering the same weight leaves
            // weightEdited and the chip as they were.
            if (existing == null || lb != existing.doubleValue()) {
                model.draft.weightKg = lb;
                model.draft.weightEdited = true;
                this.chip.setLabelAndStatus("USER", BadgeStyle.ACCENT);
            }
        }
        return unit;
    }
}
