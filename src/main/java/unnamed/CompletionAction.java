package unnamed;

/** Told the outcome of a future it listens to (AppUtils2.addCompletionListener): its value, or its failure. */
public interface CompletionAction {
    boolean set(Object result);

    boolean setException(Throwable error);
}
