package unnamed;

/**
 * Told what an encoder output produces: each published output (such as a format change) and the
 * error that stops it. An output spec carries one beside its start, error and close listeners.
 */
public interface OutputListener {
    void publish(Object output);

    void onError(Object error);
}
