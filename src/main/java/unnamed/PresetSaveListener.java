/*
 * Click handler for a save-preset dialog that checks the typed name before saving the current
 * parameter list. The name is trimmed, and an empty name does nothing and shows no message. A name
 * matching a built-in preset produces a warning dialog and stops. A name matching an existing
 * saved preset opens an overwrite confirmation, and any other name is saved straight through the
 * saver.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.Set;

public final class PresetSaveListener implements DialogInterface.OnClickListener {

    public final EditText nameField;
    public final Set builtInNames;
    public final Context context;
    public final List savedNames;
    public final PresetSaver saver;
    public final List parameters;

    public PresetSaveListener(EditText nameField, Set builtInNames, Context context, List savedNames, PresetSaver saver, List parameters) {
        this.nameField = nameField;
        this.builtInNames = builtInNames;
        this.context = context;
        this.savedNames = savedNames;
        this.saver = saver;
        this.parameters = parameters;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String entered = StringUtils.trim(nameField.getText().toString()).toString();
        // Whitespace-only input trims to empty and is ignored without any feedback.
        if (entered.length() == 0) return;
        for (Object builtInName : builtInNames) {
            // Built-in names are checked before saved ones, so a name that is in both sets gets
            // the built-in warning, never the overwrite prompt.
            if (StringUtils2.textEquals((String) builtInName, entered)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, 0).setTitle("Save preset");
                builder.setMessage(CompatUtil.concat("'", entered, "' is a built-in preset name — pick another."));
                builder.setPositiveButton("OK", (DialogInterface.OnClickListener) null);
                builder.show();
                return;
            }
        }
        Object match = null;
        for (Object savedName : savedNames) {
            if (StringUtils2.textEquals((String) savedName, entered)) {
                match = savedName;
                break;
            }
        }
        // The stored name, not the typed text, is what the confirmation passes to the saver.
        String existing = (String) match;
        if (existing != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, 0).setTitle("Overwrite '" + existing + "'?");
            builder.setMessage("The preset will be replaced with the current parameter list.");
            // Nothing is saved until Overwrite is pressed; Cancel just closes the dialog.
            builder.setPositiveButton("Overwrite", new DialogActionListener(saver, existing, parameters));
            builder.setNegativeButton("Cancel", null);
            builder.show();
        } else {
            // A new name is saved immediately, with no confirmation.
            saver.savePreset(parameters, entered);
        }
    }
}
