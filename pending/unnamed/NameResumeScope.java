package unnamed;

public final class NameResumeScope extends ContinuationImpl4 {

    public int state;
    public String name;

    public Object value;

    public Deferred3 descriptor;

    public final ServiceStopper owner;

    public NameResumeScope(ServiceStopper owner, ContinuationImpl4 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object result) {
        this.value = result;
        // Sets the sign bit of state before re-entering stop with this scope; the low bits are
        // kept.
        this.state |= Integer.MIN_VALUE;
        return owner.stop(null, this);
    }
}
