package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.text.StringsKt;

/**
 * The Tire size dialog's Save button: stores the typed size (blank clears it), shows it on the
 * row and tells the dyno; a size that cannot be read is refused with a message.
 */
public final class TireSizeSaveListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final VehicleSetupFragment fragment;
    public final PerformanceConfigStore store;
    public final TextView label;
    public final TextView value;

    public TireSizeSaveListener(EditText input, VehicleSetupFragment fragment, PerformanceConfigStore store, TextView label, TextView value) {
        this.input = input;
        this.fragment = fragment;
        this.store = store;
        this.label = label;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = StringsKt.trim((CharSequence) input.getText().toString()).toString();
        Coefficient size = text.length() == 0 ? null : Coefficient.parse(text);
        if (text.length() != 0 && size == null) {
            fragment.showMessage("Tire size not recognised: " + text);
            return;
        }
        store.saveTireSize(size);
        FileLogger.log(LogCategory.UI, "[SETUP] tire size \u2192 " + (size != null ? size.text : "not set"));
        VehicleSetupFragment.bindTireSize(store, label, fragment, value);
        fragment.getAppComponent().invalidate();
        fragment.showMessage(size != null ? "Tire size saved: " + size.text + "." : "Tire size cleared. The dyno uses the ECU's road speed.");
    }
}
