package unnamed;

public interface TimeoutPolicy {
    /**
     * The default loader uses a 6000 ms timeout.
     */
    RetryingLoader DEFAULT_TIMEOUT = new RetryingLoader(0, 6000L);
    /**
     * Initialising this field runs beginInit once, when the interface is initialised.
     */
    boolean beginFlag = beginInit();

    // Builds a second loader only for its construction side effects.
    static boolean beginInit() {
        new RetryingLoader(1, 6000L);
        return true;
    }

    PolicySession createSession(SessionRequest sessionRequest);

    long getTimeoutMillis();
}
