package unnamed;

public final class SuspendableResumption extends ContinuationImpl4 {
    public final EcuConnectionManager owner;
    public int label;
    public Object result;

    public SuspendableResumption(EcuConnectionManager ecuConnectionManager, ContinuationImpl4 continuationImpl4) {
        super(continuationImpl4);
        this.owner = ecuConnectionManager;
    }

    @Override
    public final Object resumeWith(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption. openConnection continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.openConnection(this);
    }
}
