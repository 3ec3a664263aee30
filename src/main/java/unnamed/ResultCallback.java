package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Told how a pending result ended: its value or its failure. A cancellation counts as a failure
 * unless the callback handles it; complete and onResult are other names for a success.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);

    default void onCancelled() {
        onFailure(new CancellationException());
    }

    default void complete(Object result) {
        onSuccess(result);
    }

    default void onResult(Object result) {
        onSuccess(result);
    }
}
