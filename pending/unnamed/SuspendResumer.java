package unnamed;

public final class SuspendResumer extends ContinuationImpl4 {
    public int label;
    public final SuspendOwner owner;
    public Object result;

    public SuspendResumer(SuspendOwner suspendOwner, ContinuationImpl4 continuationImpl4) {
        super(continuationImpl4);
        this.owner = suspendOwner;
    }

    @Override
    public final Object resumeWith(Object obj) {
        this.result = obj;
        // This sets the sign bit of label and keeps its low bits, then re-enters
        // readInputWithTimeout with the stored result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readInputWithTimeout(0L, this);
    }
}
