package unnamed;

/**
 * A holder that a stream's reader fills for its caller: readData puts the current format of the
 * stream in value. kind and flag are what its creator passed (ReverseSampleStream: 10, false).
 */
public final class CombineFlowBuilder {
    public final int kind;
    public final boolean flag;
    public Object value;

    public CombineFlowBuilder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
