package unnamed;

public final class ContinuationWrapper2 extends ContinuationBase {
    public long endTime;
    public final ExchangeChannel owner;
    public int savedIndex;
    public Object savedArg;
    public long startTime;
    public int stateBits;

    public ContinuationWrapper2(ExchangeChannel exchangeChannel, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = exchangeChannel;
    }

    /**
     * Stores the resumed value and sets the sign bit of stateBits to mark a resumption, then
     * re-enters receiveFrame with 0L. The other fields carry state across suspensions.
     */
    @Override
    public final Object resume(Object arg) {
        this.savedArg = arg;
        this.stateBits = Integer.MIN_VALUE | this.stateBits;
        return this.owner.receiveFrame(0L, this);
    }
}
