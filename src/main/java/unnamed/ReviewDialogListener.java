package unnamed;

import android.content.DialogInterface;

import com.ecupulse.app.MainActivity;

/**
 * Buttons of the "ECU identity changed" dialog: kind 0 (Review) opens the setup wizard to review
 * the saved limits for the new calibration, kind 1 (Later) only closes the dialog.
 */
public final class ReviewDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final SetupReviewInfo info;
    public final int kind;

    public ReviewDialogListener(MainActivity activity, SetupReviewInfo info, int kind) {
        this.activity = activity;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            String name = info.ecuId != null ? info.ecuId : info.romId != null ? info.romId : "My Car";
            activity.launchSetupWizard(WizardMode.REFLASH_REVIEW, info.profileKey, name);
        }
        dialog.dismiss();
    }
}
