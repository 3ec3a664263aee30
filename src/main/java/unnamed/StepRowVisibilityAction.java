/*
 * Callback for the rule editor with behaviour chosen by variant. Variant 0 shows or hides the
 * retrigger row from a boolean. Variant 1 deletes a condition row from both the container view and
 * the fragment's row list, then refreshes mode-row visibility. Any other variant shows or hides
 * the arm row. Each path returns Unit, or throws Kotlin's uninitialized-property error if the
 * fragment's view is not bound yet.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;

public final class StepRowVisibilityAction implements ItemSelectionListener {
    public final int variant;
    public final RuleEditorFragment fragment;

    public StepRowVisibilityAction(RuleEditorFragment ruleEditorFragment, int variant) {
        this.variant = variant;
        this.fragment = ruleEditorFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                boolean booleanValue = (Boolean) obj;
                View view = this.fragment.retriggerContainer;
                if (view != null) {
                    // 0 and 8 are View.VISIBLE and View.GONE, so a hidden row takes no layout
                    // space.
                    view.setVisibility(booleanValue ? 0 : 8);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("retriggerStepRow");
                // Unreachable, because the call above always throws; it only ends the branch for
                // Java's flow checks.
                throw null;
            case 1:
                ParameterEditorRow row = (ParameterEditorRow) obj;
                row.getClass();
                ViewGroup viewGroup = this.fragment.conditionsContainer;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("conditionsContainer");
                    throw null;
                }
                viewGroup.removeView(row.root);
                this.fragment.conditionRows.remove(row);
                // Runs only after the row is gone from both the view and the list.
                this.fragment.updateModeRowVisibility();
                return Unit.INSTANCE;
            default:
                boolean booleanValue2 = (Boolean) obj;
                View view2 = this.fragment.armContainer;
                if (view2 != null) {
                    view2.setVisibility(booleanValue2 ? 0 : 8);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("armDetail");
                throw null;
        }
    }
}
