/*
 * One handler type serves several wizard controls: kind, fixed at construction, picks the branch
 * in invoke, and some branches also rebuild the steps or move between steps.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Writes one wizard input into viewModel.draft, with kind picking the field. It always returns
 * Unit.INSTANCE. An argument of the wrong type throws ClassCastException.
 */
public final class ConfigChangeHandler implements ItemSelectionListener {
    public final int kind;
    public final SetupWizardFragment viewModel;

    public ConfigChangeHandler(SetupWizardFragment viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        Unit helper = Unit.INSTANCE;
        SetupWizardFragment viewModel = this.viewModel;
        switch (kind) {
            case 0:
                ((String) arg).getClass();
                // Kind 0 stores the text after StringUtils.trim, converted back to a String.
                String trimmed = StringUtils.trim((String) arg).toString();
                viewModel.draft.getClass();
                trimmed.getClass();
                viewModel.draft.name = trimmed;
                break;
            case 1:
                // Only 1 shows AFR as lambda; every other value stores false.
                viewModel.draft.afrAsLambda = ((Integer) arg).intValue() == 1;
                break;
            case 2:
                DynoSettings configProj = viewModel.draft;
                EngineType engine = null;
                // Kind 2 maps 1, 2 and 3 to EJ_TURBO, FA_DIT and NA. Any other integer leaves
                // engine null, which clears the platform.
                switch (((Integer) arg).intValue()) {
                    case 1:
                        engine = EngineType.EJ_TURBO;
                        break;
                    case 2:
                        engine = EngineType.FA_DIT;
                        break;
                    case 3:
                        engine = EngineType.NA;
                        break;
                }
                configProj.platform = engine;
                // Steps are rebuilt on every platform write, including a write of null.
                viewModel.buildSteps();
                break;
            case 3:
                int step = ((Integer) arg).intValue();
                // Kind 3 opens a step only up to maxStep. A later step is refused and the
                // segmented control is set back to the current step, so it matches the step shown.
                // For example, tapping step 4 with maxStep 2 reselects viewModel.step. A null
                // stepSegments throws.
                if (step <= viewModel.maxStep)
                    viewModel.showStep(step);
                else {
                    SegmentedControl stepSeg = viewModel.stepSegments;
                    if (stepSeg != null)
                        stepSeg.setSelectedIndex(viewModel.step);
                    else {
                        String stepLabel = "stepSeg";
                        Intrinsics.throwUninitializedPropertyAccessException(stepLabel);
                        throw null;
                    }
                }
                break;
            default:
                // Any kind other than 0 to 3 is taken as the wideband-interest toggle and expects
                // a Boolean.
                viewModel.draft.widebandInterest = ((Boolean) arg).booleanValue();
                break;
        }
        return helper;
    }
}
