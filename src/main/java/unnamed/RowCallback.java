package unnamed;

/**
 * The remove tag of a condition row in the alarm editor: the row leaves the editor's condition
 * list and its container, and the ALL/ANY row is shown or hidden for the new count.
 */
public final class RowCallback implements Payload {
    public final RuleEditorFragment fragment;
    public final int kind;

    public RowCallback(RuleEditorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object row) {
        ParameterEditorRow editorRow = (ParameterEditorRow) row;
        fragment.conditionRows.remove(editorRow);
        if (fragment.conditionsContainer != null) {
            fragment.conditionsContainer.removeView(editorRow.root);
        }
        fragment.updateModeRowVisibility();
        return kotlin.Unit.INSTANCE;
    }
}
