package unnamed;

/** Ties a view model's saved state to its owner once; attached stays true after the first attach. */
public final class SavedStateController {
    public boolean attached;
    public RecreationScheduler owner;
    public ObserverRegistry lifecycle;

    public void attach(RecreationScheduler owner, ObserverRegistry lifecycle) {
        if (this.attached) {
            throw new IllegalStateException("Already attached to lifecycleOwner");
        }
        this.attached = true;
        this.owner = owner;
        this.lifecycle = lifecycle;
    }
}
