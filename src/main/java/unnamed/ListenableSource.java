package unnamed;

/**
 * A value that becomes available later: listeners run once it is there, and get() then returns it
 * (or throws the failure).
 */
public interface ListenableSource {

    void addListener(Runnable listener);

    Object get() throws Exception;
}
