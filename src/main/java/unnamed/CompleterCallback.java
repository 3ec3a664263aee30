package unnamed;

/**
 * Hands a source future's outcome (TaskRunnable3 case 0 calls set or setException) on to a
 * FutureCompleter (kind 23: the completer of a nonCancellationPropagating result).
 */
public final class CompleterCallback implements CompletionAction {
    public final int kind;
    public final FutureCompleter completer;

    public CompleterCallback(int kind, FutureCompleter completer) {
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public final boolean set(Object result) {
        return this.completer.set(result);
    }

    @Override
    public final boolean setException(Throwable error) {
        return this.completer.setException(error);
    }

    @Override
    public String toString() {
        return "CompleterCallback[" + this.completer.tag + "]";
    }
}
