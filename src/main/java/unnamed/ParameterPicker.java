package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * A one-choice list of ECU parameters (the wideband screen's "ECU analog input" picker): each row shows the
 * parameter's name, and a tap hands the chosen ChannelDescriptor to the listener.
 */
public final class ParameterPicker {
    private ParameterPicker() {
    }

    public static void showPicker(Context context, int titleRes, List items, ItemSelectionListener listener) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            Object item = items.get(i);
            names[i] = item instanceof ChannelDescriptor ? ((ChannelDescriptor) item).name : String.valueOf(item);
        }
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setItems(names, (dialog, which) -> listener.invoke(items.get(which)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
