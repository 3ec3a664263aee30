package unnamed;

/** Told of a failure (a task's exception, an output's error). */
public interface ErrorListener {
    void onError(Exception exception);
}
