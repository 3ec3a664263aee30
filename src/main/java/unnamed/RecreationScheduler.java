package unnamed;

/** Owns saved state that a view model restores; it can ask to be rebuilt on the next recreation. */
public interface RecreationScheduler {
    void scheduleRecreation();
}
