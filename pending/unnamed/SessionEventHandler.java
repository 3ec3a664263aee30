package unnamed;

import android.widget.Toast;

import java.util.concurrent.ScheduledExecutorService;

public final class SessionEventHandler implements FlowCollector2 {
    public final SetupWizardFragment owner;
    public final int kind;

    public SessionEventHandler(SetupWizardFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object p1, s70 continuation) {
        b33 unit = b33.a;
        SetupWizardFragment owner = this.owner;
        switch (kind) {
            case 0:
                p1 = (b33)p1;
                // The snapshot is taken before refreshVehicleState so that a change in ECU, ROM or
                // VIN can be detected afterwards.
                CursorState snap = new CursorState(owner.ecuId, owner.romId, owner.vin);
                owner.refreshVehicleState();
                // During first connect, a different car closes the wizard unless its profile was
                // already committed.
                if (owner.getMode() == WizardMode.FIRST_CONNECT && owner.identifiedOtherCar && !owner.profileCommitted) {
                    ScheduledExecutorService logger = FileLogger.executor;
                    String key = owner.getProfileKey();
                    // Keys of 11 or more characters are shortened to their first 3 and last 4
                    // characters. For example, 12 characters become "ABC…WXYZ".
                    String message = "[WIZARD] dismissing FIRST_CONNECT for " + (key.length() < 11 ? key : StringUtils.take(key, 3) + '\u2026' + StringUtils.takeLast(key, 4)) + ": another vehicle connected";
                    FileLogger.log(LogCategory.UI, message);
                    Toast.makeText(owner.O(), "Car setup closed: another vehicle is connected", 1).show();
                    owner.U();
                    return unit;
                }
                if (!snap.equals(new CursorState(owner.ecuId, owner.romId, owner.vin))) {
                    if (!owner.initialized) {
                        owner.loadDefaults();
                    }
                    owner.buildSteps();
                }
                break;
            default:
                ActiveProfileState state = (ActiveProfileState)p1;
                p1 = state;
                ErrorState2 cast = p1 instanceof ErrorState2 ? (ErrorState2)p1 : null;
                String msg = cast != null ? cast.message : null;
                // Only a changed message is stored. It re-shows the car step only while no ECU id
                // is known.
                if (!nb1.c(msg, owner.ecuReadError)) {
                    owner.ecuReadError = msg;
                    if (owner.ecuId == null && CollectionUtils2.getOrNull(owner.step, owner.steps) == StepKind.CAR) {
                        owner.showStep(owner.step);
                    }
                }
        }
        return unit;
    }
}
