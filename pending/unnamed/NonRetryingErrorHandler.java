package unnamed;

import kotlinx.coroutines.Job;

/**
 * Handler that never treats a failure as retryable.
 */
public final class NonRetryingErrorHandler extends RetryHandler {
  @Override
  public final boolean isRetryable(Throwable exception) {
    // Every throwable, whatever its type, is reported as not retryable.
    return false;
  }

  public NonRetryingErrorHandler(Job targetScope) {
    super(targetScope);
  }
}
