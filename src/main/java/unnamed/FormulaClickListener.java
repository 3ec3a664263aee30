/*
 * Click handler for one calculated channel in FormulaEditorFragment. Mode 0 asks for confirmation
 * before deleting the formula. Any other mode loads the formula's id, name, unit and text into the
 * fragment's editor fields and label.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ecupulse.app.R;

public final class FormulaClickListener implements View.OnClickListener {
    public final FormulaEditorFragment host;

    public final CalculatedParamDef item;

    public final int mode;
    public FormulaClickListener(FormulaEditorFragment host, CalculatedParamDef item, int mode) {
        this.mode = mode;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        CalculatedParamDef item = this.item;
        FormulaEditorFragment host = this.host;
        switch (this.mode) {
            case 0:
                // Confirming runs a DialogClickListener in mode 2 for this host and item, and
                // Cancel only closes the dialog. The message names the item, using the id when the
                // name is blank: a blank name with id boost reads "Remove boost from calculated
                // channels?".
                new androidx.appcompat.app.AlertDialog.Builder(host.requireActivity()).setTitle("Delete formula?").setMessage("Remove " + (StringUtils.isBlank(item.name) ? item.id : item.name) + " from calculated channels? Existing recordings are kept.").setNegativeButton("Cancel", (DialogInterface.OnClickListener) null).setPositiveButton("Delete", new DialogClickListener(host, 2, item)).show();
                break;
            default:
                String id = item.id;
                String name = item.name;
                // editingId is assigned before any view is checked, so it has already changed if a
                // view below turns out to be uninitialized.
                host.editingId = id;
                TextView nameEdit = host.nameEdit;
                // The views are checked in the order name, unit, formula, label. The first null
                // view throws Kotlin's uninitialized-property exception with its name, and the
                // fields before it keep their new text.
                if (nameEdit != null) {
                    nameEdit.setText(name);
                    TextView unitEdit = host.unitEdit;
                    if (unitEdit != null) {
                        unitEdit.setText(item.unit);
                        TextView formulaEdit = host.formulaEdit;
                        if (formulaEdit != null) {
                            formulaEdit.setText(item.formula);
                            TextView editingLabel = host.editingLabel;
                            if (editingLabel != null) {
                                // The label shows the name, or the id when the name is blank.
                                // updateValidation runs only once all four views are set.
                                editingLabel.setText(editingLabel.getResources().getString(R.string.lint_ui_edit_1_s_993c4b, (!StringUtils.isBlank(name)) ? name : id));
                                host.updateValidation();
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("editingLabel");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("formulaEdit");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("unitEdit");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("nameEdit");
                    throw null;
                }

        }
    }
}
