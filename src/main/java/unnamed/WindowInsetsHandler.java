package unnamed;

/** Told when the work it waits on has gone idle. */
public interface WindowInsetsHandler {
    void onIdle();
}
