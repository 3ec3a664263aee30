/*
 * Flow collector whose callbackId selects how each emitted item is handled. Id 0 treats the item
 * as NewVehicleInfo and may launch the car-setup wizard; any other id treats it as SetupReviewInfo
 * and may show an identity-changed dialog. Both branches first check the ConnectionManager's
 * connection state and do nothing useful, apart from a log line for id 0, unless it is
 * DeviceConnected or ConnectingState. emit always returns Unit without suspending.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import com.ecupulse.app.MainActivity;

public final class EcuDetectionCallback implements FlowCollector {
    public final MainActivity activity;
    public final ConnectionManager controller;
    public final int callbackId;

    public EcuDetectionCallback(ConnectionManager connectionManager, MainActivity mainActivity, int i) {
        this.callbackId = i;
        this.controller = connectionManager;
        this.activity = mainActivity;
    }

    @Override // unnamed.FlowCollector2
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.callbackId;
        ConnectionManager controller = this.controller;
        MainActivity mainActivity = this.activity;
        Unit unitValue = Unit.INSTANCE;
        switch (i) {
            default:
                // The cast throws ClassCastException if the flow wired to this id emits any other
                // type.
                SetupReviewInfo setupReviewInfo = (SetupReviewInfo) obj;
                // The review prompt appears only while DeviceConnected or ConnectingState;
                // otherwise the emission is dropped. The vehicle channel is reset before the
                // dialog opens, whichever button is then chosen.
                if (controller.getConnectionState() instanceof DeviceConnected || controller.getConnectionState() instanceof ConnectingState) {
                    controller.vehicleChannel.reset();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainActivity, 0).setTitle("ECU identity changed");
                    alertDialogBuilder.setMessage("This car reports a different ROM or calibration ID than at setup. Review the saved limits for this calibration?");
                    // Both buttons get a ReviewDialogListener for the same info, told apart by 0
                    // for Review and 1 for Later.
                    alertDialogBuilder.setPositiveButton("Review", new ReviewDialogListener(mainActivity, setupReviewInfo, 0));
                    alertDialogBuilder.setNegativeButton("Later", new ReviewDialogListener(mainActivity, setupReviewInfo, 1));
                    alertDialogBuilder.show();
                }
                return unitValue;
            case 0:
                NewVehicleInfo newVehicleInfo = (NewVehicleInfo) obj;
                ProfileStore ecuProfileStore = controller.profileStore;
                String profileKey = newVehicleInfo.profileKey;
                // The wizard opens only when the key has no saved profile and the state is
                // connected; otherwise the log records both flags, for example exists=true
                // connected=true for a car that is already set up.
                boolean hasPref = ecuProfileStore.hasProfile(profileKey);
                boolean connected = true;
                // connected is true only for DeviceConnected or ConnectingState.
                if (!(controller.getConnectionState() instanceof DeviceConnected) && !(controller.getConnectionState() instanceof ConnectingState)) {
                    connected = false;
                }
                if (hasPref || !connected) {
                    StringBuilder skipLog = new StringBuilder("[UI] listenForNewEcu: SKIPPED stale wizard for ");
                    skipLog.append(profileKey);
                    skipLog.append(" (exists=");
                    skipLog.append(hasPref);
                    skipLog.append(" connected=");
                    skipLog.append(connected);
                    skipLog.append(")");
                    ConnectionManager.logConnection(skipLog.toString());
                } else {
                    // The log line names the key, shortened when it has 11 or more characters; for
                    // example, "ABCDEFGHIJKL" becomes "ABC…IJKL", and a 10-character key is logged
                    // whole.
                    StringBuilder sb = new StringBuilder("[UI] listenForNewEcu: launching car-setup wizard for ");
                    // long keys are shortened to their first 3 and last 4 characters
                    sb.append(profileKey.length() < 11 ? profileKey : CompatUtil.concatStrings(StringUtils.take(profileKey, 3), "…", StringUtils.takeLast(profileKey, 4)));
                    sb.append(" suggested='");
                    VinInfo vinInfo = newVehicleInfo.vinInfo;
                    // The suggested name is the VIN description when vinInfo is present, otherwise
                    // the ECU id, otherwise "My Car"; the same choice is computed again below for
                    // the wizard.
                    sb.append(vinInfo != null ? vinInfo.describe() : newVehicleInfo.ecuId != null ? newVehicleInfo.ecuId : "My Car");
                    sb.append("'");
                    ConnectionManager.logConnection(sb.toString());
                    String describe = vinInfo != null ? vinInfo.describe() : newVehicleInfo.ecuId != null ? newVehicleInfo.ecuId : "My Car";
                    // The wizard gets the full, unshortened profile key.
                    mainActivity.launchSetupWizard(WizardMode.FIRST_CONNECT, newVehicleInfo.profileKey, describe);
                }
                return unitValue;
        }
    }
}
