package unnamed;

public final class StateMachineContinuation2 extends t70 {
    public AdapterLink data;
    public DimeModVerifier callback;
    public long timestamp;
    public Object result;
    public int label;
    public final SessionLink owner;

    public StateMachineContinuation2(SessionLink sessionLink, t70 continuation) {
        super(continuation);
        this.owner = sessionLink;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters owner.discoverDimeMod with this continuation
        // holding the result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.discoverDimeMod(null, this);
    }
}
