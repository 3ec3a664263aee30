package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.CapabilityInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes the answer of one capability query made by a watch-sync start (kind 0 the shift cue
 * capability, kind 1 the companion app). An answer that comes after a stop or a later start is
 * dropped.
 */
public final class RegistrationCallback implements Function1, OnSuccessListener {
    public final NodeReachabilityTracker tracker;
    public final long generation;
    public final int kind;

    public RegistrationCallback(NodeReachabilityTracker tracker, long generation, int kind) {
        this.tracker = tracker;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object info) {
        if (tracker.started && tracker.startCount == generation && info != null) {
            tracker.updateNodes((CapabilityInfo) info);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void onSuccess(Object info) {
        invoke(info);
    }
}
