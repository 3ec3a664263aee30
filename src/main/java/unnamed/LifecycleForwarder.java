/*
 * Maps the owner's start, stop and destroy events onto add, pause and remove calls on a
 * RegistrationStore, passing along the LifecycleOwner delivered with each event. The annotated
 * methods run only once this observer has been added to a Lifecycle, which dispatches to them
 * through the OnLifecycleEvent annotations.
 */
package unnamed;

import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

public final class LifecycleForwarder implements LifecycleObserver {
    public final RegistrationStore receiver;
    public final LifecycleOwner owner;

    public LifecycleForwarder(LifecycleOwner owner, RegistrationStore receiver) {
        this.owner = owner;
        this.receiver = receiver;
    }

    @OnLifecycleEvent(value= Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner lifecycleOwner) {
        this.receiver.add(lifecycleOwner);
    }

    @OnLifecycleEvent(value=Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner lifecycleOwner) {
        this.receiver.pause(lifecycleOwner);
    }

    @OnLifecycleEvent(value=Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        this.receiver.remove(lifecycleOwner);
    }
}
