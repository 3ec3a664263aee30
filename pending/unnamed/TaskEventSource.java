package unnamed;

/** A source of the audio task's events; owner is the task whose listener hears them. */
public final class TaskEventSource {
    public final PeriodicTask owner;

    public TaskEventSource(PeriodicTask owner) {
        this.owner = owner;
    }
}
