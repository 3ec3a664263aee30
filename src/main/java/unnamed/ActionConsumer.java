/*
 * Callback for a parameter editor row: kind 0 takes an integer and just refreshes the row's
 * readout, while any other kind copies a chosen draft's key and label into the row, then refreshes
 * its title and readout.
 */
package unnamed;

import kotlin.Unit;

public final class ActionConsumer implements ItemSelectionListener {
    public final int kind;
    public final ParameterEditorRow owner;

    public ActionConsumer(ParameterEditorRow parameterEditorRow, int i) {
        this.kind = i;
        this.owner = parameterEditorRow;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ((Integer) obj).intValue();
                this.owner.refreshReadout();
                return Unit.INSTANCE;
            }
            default: {
                PresetDraft draft = (PresetDraft) obj;
                ParameterEditorRow parameterEditorRow = this.owner;
                // Throws a NullPointerException for a null draft before the row is changed.
                draft.getClass();
                parameterEditorRow.selectedKey = draft.key;
                parameterEditorRow.selectedLabel = draft.label;
                parameterEditorRow.refreshTitle();
                this.owner.refreshReadout();
                return Unit.INSTANCE;
            }
        }
    }
}
