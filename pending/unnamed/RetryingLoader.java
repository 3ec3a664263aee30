/*
 * Timeout policy built as a short chain chosen by kind. A kind-1 loader owns a TimeoutRetryWrapper
 * made from the timeout and a DelayPolicy given the same milliseconds; a kind-0 loader owns a
 * kind-1 loader and reaches that wrapper through it. Both report the wrapper's timeoutMillis, and
 * kind 1 returns the wrapper's retry decision unchanged.
 */
package unnamed;

public final class RetryingLoader implements TimeoutPolicy {
    public final int kind;

    // kind 1 wraps a timeout retry policy directly; any other kind wraps a kind-1 loader
    public final TimeoutPolicy delegate;

    @Override
    public final RetryDecision createSession(AttemptState request) {
        switch (kind) {
            case 0: {
                RetryingLoader homeWrapper = (RetryingLoader) this.delegate;
                TimeoutRetryWrapper timeoutWrapper = (TimeoutRetryWrapper) homeWrapper.delegate;
                RetryDecision decision = timeoutWrapper.onRetryRequested(request);
                // When the wrapper refuses a retry, the cause decides: a CodedException with a
                // code above zero gives ERROR_RETRY, and anything else gives NOT_RETRY, including
                // a null cause, since instanceof is false for null.
                if (!decision.shouldRetry) {
                    Throwable t = (Throwable) request.cause;
                    return ((t instanceof CodedException && ((CodedException) t).code > 0) ? RetryDecision.ERROR_RETRY : RetryDecision.NOT_RETRY);
                }
                // An accepted retry is answered with DEFAULT_RETRY, not with the wrapper's own
                // decision object.
                return RetryDecision.DEFAULT_RETRY;
            }
            default: {
                TimeoutRetryWrapper timeoutWrapper = (TimeoutRetryWrapper) this.delegate;
                return timeoutWrapper.onRetryRequested(request);
            }
        }
    }

    @Override
    public final long getTimeoutMillis() {
        switch (this.kind) {
            case 0: {
                RetryingLoader homeWrapper = (RetryingLoader) this.delegate;
                TimeoutRetryWrapper timeoutWrapper = (TimeoutRetryWrapper) homeWrapper.delegate;
                return timeoutWrapper.timeoutMillis;
            }
            default:
                TimeoutRetryWrapper timeoutWrapper = (TimeoutRetryWrapper) this.delegate;
                return timeoutWrapper.timeoutMillis;
        }
    }

    public RetryingLoader(int kind, long timeoutMs) {
        super();
        this.kind = kind;
        switch (kind) {
            case 1: {
                delegate = new TimeoutRetryWrapper(timeoutMs, new DelayPolicy(timeoutMs));
                return;
            }
            default:
                this.delegate = new RetryingLoader(1, timeoutMs);
                break;
        }
    }
}
