package unnamed;

/** The audio task's callback handle on one platform track; owner is the task it reports to. */
public final class TaskTrackHandle {
    public final PeriodicTask owner;

    public TaskTrackHandle(PeriodicTask owner) {
        this.owner = owner;
    }
}
