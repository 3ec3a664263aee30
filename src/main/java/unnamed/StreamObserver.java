package unnamed;

/**
 * Observes a stream of values and its error.
 */
public interface StreamObserver {
    void onNext(Object value);

    void onError(Throwable error);
}
