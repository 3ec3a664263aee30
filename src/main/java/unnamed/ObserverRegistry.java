package unnamed;

import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;

/** A lifecycle's current state and the observers added to it. */
public class ObserverRegistry {
    public LifecycleState2 currentState = LifecycleState2.INITIALIZED;
    public final ArrayList observers = new ArrayList();

    public void addObserver(LifecycleEventObserver observer) {
        observers.add(observer);
    }
}
