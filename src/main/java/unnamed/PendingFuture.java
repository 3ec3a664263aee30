package unnamed;

/**
 * A result that is not there yet: a future whose listeners run on their executors once it
 * completes. ImmediateFuture and CompleterFuture are the two kinds the code builds.
 */
public interface PendingFuture<V> extends ListenableResult {
}
