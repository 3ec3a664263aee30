package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.collections.CollectionsKt;

/**
 * The setup wizard's navigation: kind 0 goes back a step, 1 goes on a step (finishing on the
 * last one), and 2 closes the wizard. A first connect is skipped only after a confirmation, and
 * skipping still saves the car's profile.
 */
public final class NavClickListener implements View.OnClickListener {
    public final SetupWizardFragment wizard;
    public final int kind;

    public NavClickListener(SetupWizardFragment wizard, int kind) {
        this.wizard = wizard;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SetupWizardFragment wizard = this.wizard;
        switch (kind) {
            case 0:
                if (wizard.step > 0) {
                    wizard.showStep(wizard.step - 1);
                }
                return;
            case 1:
                if (wizard.step < CollectionsKt.getLastIndex(wizard.steps)) {
                    wizard.showStep(wizard.step + 1);
                } else {
                    new WizardSupplier(wizard, 0).get();
                }
                return;
            default:
                if (wizard.getMode() == WizardMode.FIRST_CONNECT) {
                    new AlertDialog.Builder(wizard.requireContext(), 0)
                            .setTitle("Skip car setup?")
                            .setMessage("The car is saved with its suggested name; limits and alarms keep their defaults. Run CAR SETUP later to finish it.")
                            .setPositiveButton("Skip", new WizardClickListener(wizard, 0))
                            .setNegativeButton("Keep going", null)
                            .show();
                } else {
                    wizard.dismiss();
                }
                return;
        }
    }
}
