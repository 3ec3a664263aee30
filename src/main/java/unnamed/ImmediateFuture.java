/*
 * Future that is already complete when built, holding either a result or a failure cause chosen by
 * status. Listeners run at once on their executor, get never blocks, and cancellation always
 * fails.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ImmediateFuture implements PendingFuture {
  /**
   * Shared success instance with a null result.
   */
  public static final ImmediateFuture SUCCESS = new ImmediateFuture(0, null);
  // 0 means success with value as the result; anything else means failure with value as the cause
  public final int status;
  public final Object value;

  public ImmediateFuture(int status, Object value) {
    this.status = status;
    this.value = value;
  }

  @Override
  public final void addListener(Runnable runnable, Executor listenerExecutor) {
    Objects.requireNonNull(listenerExecutor);

    try {
      listenerExecutor.execute(runnable);
    } catch (RuntimeException e) {
      runnable.toString();
      listenerExecutor.toString();
    }

  }

  @Override
  public final boolean cancel(boolean mayInterruptIfRunning) {
    return false;
  }

  @Override
  public final Object get() throws ExecutionException {
    switch (this.status) {
      case 0:
        return this.value;
      default:
        throw new ExecutionException((Throwable)this.value);
    }
  }

  @Override
  public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException {
    Objects.requireNonNull(unit);
    return this.get();
  }

  @Override
  public final boolean isCancelled() {
    return false;
  }

  @Override
  public final boolean isDone() {
    return true;
  }

  @Override
  public final String toString() {
    switch (this.status) {
      case 0:
        return super.toString() + "[status=SUCCESS, result=[" + this.value + "]]";
      default:
        return super.toString() + "[status=FAILURE, cause=[" + (Throwable)this.value + "]]";
    }
  }
}
