package unnamed;

public final class SuspendCallContinuation2 extends ContinuationImpl4 {
    public int index;
    public String name;
    public Object result;
    public int flags;
    public final SubaruMode22Scanner scanner;

    public SuspendCallContinuation2(SubaruMode22Scanner scanner, ContinuationImpl4 completion) {
        super(completion);
        this.scanner = scanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit marks resumption, so probeMode23 continues from the saved index and name.
        flags |= Integer.MIN_VALUE;
        return scanner.probeMode23(0, this);
    }
}
