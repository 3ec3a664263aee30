package unnamed;

public final class SuspendMethodContinuation extends ContinuationImpl4 {
    public int index;
    public AddressMode mode;
    public Object result;
    public int flags;
    public final Mode23Reader reader;

    public SuspendMethodContinuation(Mode23Reader reader, ContinuationImpl4 completion) {
        super(completion);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit marks resumption, so read continues from the saved index and mode.
        flags |= Integer.MIN_VALUE;
        return reader.read(0, 0, null, this);
    }
}
