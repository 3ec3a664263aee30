package unnamed;

import kotlin.Unit;

/**
 * Receives the parameter picked in the parameter search dialog and makes it the custom trigger's
 * parameter: its key, shown name and unit, then refreshes the dialog's labels.
 */
public final class ParamPickedCallback implements ItemSelectionListener {
    public final CustomTriggerDialog dialog;
    public final int kind;

    public ParamPickedCallback(CustomTriggerDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        PresetDraft draft = (PresetDraft) obj;
        this.dialog.lastParamName = draft.id;
        this.dialog.paramName = draft.label;
        this.dialog.unitText = draft.unit;
        this.dialog.refreshLabels();
        return Unit.INSTANCE;
    }
}
