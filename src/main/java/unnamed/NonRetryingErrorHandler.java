package unnamed;

import kotlinx.coroutines.JobImpl;

import kotlinx.coroutines.Job;

/**
 * Handler that never treats a failure as retryable.
 */
public final class NonRetryingErrorHandler extends JobImpl {
  @Override
  public final boolean childCancelled(Throwable exception) {
    // Every throwable, whatever its type, is reported as not retryable.
    return false;
  }

  public NonRetryingErrorHandler(Job targetScope) {
    super(targetScope);
  }
}
