package unnamed;

/**
 * Holds the saved local, the value resumed with and the state label for one suspend call on owner.
 */
public final class ResumeContinuation2 extends ContinuationImpl4 {
    public SavedLocal savedLocal;
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public ResumeContinuation2(SuspendOwner owner, ContinuationImpl4 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // unnamed.ContinuationImpl4
    public final Object resume(Object result) {
        this.result = result;
        // sign bit marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, null, this);
    }
}
