package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Waits for the lifecycle to reach the event that kind names (3 = started) and then asks the owner
 * to schedule its recreation, once.
 */
public final class OnStateChangeCallback implements LifecycleEventObserver {
    public final ObserverRegistry lifecycle;
    public final int kind;
    public final RecreationScheduler owner;
    private boolean done;

    public OnStateChangeCallback(ObserverRegistry lifecycle, int kind, RecreationScheduler owner) {
        this.lifecycle = lifecycle;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (done) {
            return;
        }
        Lifecycle.State target = kind == 3 ? Lifecycle.State.STARTED : Lifecycle.State.CREATED;
        if (event.getTargetState().isAtLeast(target)) {
            done = true;
            owner.scheduleRecreation();
        }
    }
}
