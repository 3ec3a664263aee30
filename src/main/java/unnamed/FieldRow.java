package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One editable threshold row built by FieldRowFactory: its view, the number field and the
 * provenance indicator. bind (or accept) shows a new value.
 */
public final class FieldRow implements ValueSink {
    public final LinearLayout view;
    public final EditText field;
    public final SlotIndicatorView indicator;

    public FieldRow(LinearLayout view, EditText field, SlotIndicatorView indicator) {
        this.view = view;
        this.field = field;
        this.indicator = indicator;
    }

    /** Shows the value (a dash hint when it is null) and where it comes from. */
    public final void bind(ThresholdValue value) {
        Double number = value.value;
        String text = number == null ? null : FieldFormat.formatNumber(number.doubleValue());
        field.setText(text == null ? "" : text);
        FieldFormat.bindState(indicator, value.provenance);
    }

    @Override
    public final void accept(Object value) {
        bind((ThresholdValue) value);
    }
}
