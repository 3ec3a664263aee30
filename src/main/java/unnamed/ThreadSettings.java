package unnamed;

/**
 * The camera's thread configuration and the priority its threads run at.
 */
public final class ThreadSettings {
    public final Object config;
    public final int priority;

    public ThreadSettings(Object config, int priority) {
        this.config = config;
        this.priority = priority;
    }
}
