package unnamed;

public final class RetryableExceptionHandler extends ObserverBase {
    public final int kind;

    public RetryableExceptionHandler(CoroutineContext2 coroutineContext2, ContinuationHandle continuation, int i) {
        super(continuation, coroutineContext2);
        this.kind = i;
    }

    @Override
    public final boolean handlesException(Throwable th) {
        // Kind 0 reports HandledException as handled without calling handleCause. Other throwables
        // go to handleCause. Every other kind handles nothing.
        switch (this.kind) {
            case 0:
                if (!(th instanceof HandledException)) {
                    return handleCause(th);
                }
                return true;
            default:
                return false;
        }
    }
}
