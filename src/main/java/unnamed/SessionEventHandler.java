/*
 * Flow collector for SetupWizardFragment whose kind chooses the reaction. Kind 0 handles a Unit
 * signal by refreshing vehicle state. It closes a first-connect wizard when another car is
 * identified, or rebuilds the steps when the ECU, ROM or VIN identity changed. Other kinds track
 * the ECU read error from a profile state and show the current step again when it is the car step
 * and no ECU id is known.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.widget.Toast;

import java.util.concurrent.ScheduledExecutorService;

public final class SessionEventHandler implements FlowCollector {
    public final SetupWizardFragment owner;
    public final int kind;

    public SessionEventHandler(SetupWizardFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object p1, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        SetupWizardFragment owner = this.owner;
        switch (kind) {
            case 0:
                p1 = (Unit)p1;
                // The snapshot is taken before refreshVehicleState so the identity can be compared
                // afterwards.
                CursorState snap = new CursorState(owner.ecuId, owner.romId, owner.vin);
                owner.refreshVehicleState();
                if (owner.getMode() == WizardMode.FIRST_CONNECT && owner.identifiedOtherCar && !owner.profileCommitted) {
                    ScheduledExecutorService logger = FileLogger.executor;
                    String key = owner.getProfileKey();
                    // Keys shorter than 11 characters are logged whole. Longer ones become the
                    // first 3 characters, an ellipsis and the last 4, so a 17-character key shows
                    // as 8 characters.
                    String message = "[WIZARD] dismissing FIRST_CONNECT for " + (key.length() < 11 ? key : StringUtils.take(key, 3) + '\u2026' + StringUtils.takeLast(key, 4)) + ": another vehicle connected";
                    FileLogger.log(LogCategory.UI, message);
                    Toast.makeText(owner.requireContext(), "Car setup closed: another vehicle is connected", Toast.LENGTH_LONG).show();
                    owner.dismiss();
                    return unit;
                }
                if (!snap.equals(new CursorState(owner.ecuId, owner.romId, owner.vin))) {
                    // Defaults load only while the fragment is not yet initialized.
                    if (!owner.initialized) {
                        owner.loadDefaults();
                    }
                    owner.buildSteps();
                }
                break;
            default:
                ActiveProfileState state = (ActiveProfileState)p1;
                p1 = state;
                ConnectionError cast = p1 instanceof ConnectionError ? (ConnectionError)p1 : null;
                String msg = cast != null ? cast.message : null;
                // Any state that is not a ConnectionError sets the error to null. The step is
                // redrawn only when this value actually changes.
                if (!Intrinsics.areEqual(msg, owner.ecuReadError)) {
                    owner.ecuReadError = msg;
                    if (owner.ecuId == null && CollectionUtils2.getOrNull(owner.step, owner.steps) == StepKind.CAR) {
                        owner.showStep(owner.step);
                    }
                }
        }
        return unit;
    }
}
