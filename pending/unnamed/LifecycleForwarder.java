package unnamed;

/**
 * Start adds the event's owner to the store, stop pauses it, and destroy removes it.
 */
public final class LifecycleForwarder implements LifecycleObserver {
    public final RegistrationStore receiver;
    public final LifecycleOwner owner;

    public LifecycleForwarder(LifecycleOwner owner, RegistrationStore receiver) {
        this.owner = owner;
        this.receiver = receiver;
    }

    @OnLifecycleEvent(value= LifecycleEvent.ON_START)
    public void onStart(LifecycleOwner lifecycleOwner) {
        this.receiver.add(lifecycleOwner);
    }

    @OnLifecycleEvent(value=LifecycleEvent.ON_STOP)
    public void onStop(LifecycleOwner lifecycleOwner) {
        this.receiver.pause(lifecycleOwner);
    }

    @OnLifecycleEvent(value=LifecycleEvent.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        this.receiver.remove(lifecycleOwner);
    }
}
