package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * The positive button of the preset name dialog: creates a copy of the editor's preset under the typed name
 * (isNew) or renames it, makes the result the editor's preset and closes the dialog. A name the store
 * refuses (blank, too long, taken) is shown on the field and the dialog stays open.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final GaugeLayoutEditor editor;
    public final EditText input;
    public final boolean isNew;

    public ConfirmClickListener(AlertDialog dialog, GaugeLayoutEditor editor, EditText input, boolean isNew) {
        this.dialog = dialog;
        this.editor = editor;
        this.input = input;
        this.isNew = isNew;
    }

    @Override
    public final void onClick(View view) {
        String name = input.getText().toString();
        PresetStore store = editor.getSettings();
        DrivePreset preset;
        try {
            preset = isNew ? store.duplicatePreset(editor.currentPreset, name) : store.renamePreset(editor.currentPreset, name);
        } catch (IllegalStateException e) {
            input.setError(e.getMessage());
            return;
        }
        editor.setPreset(preset);
        dialog.dismiss();
    }
}
