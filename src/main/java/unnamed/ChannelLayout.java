package unnamed;

/**
 * Where a DimeMod ECU keeps its runtime state: the active features (first) and active inputs
 * (second), then the current and the memorized error codes.
 */
public final class ChannelLayout {
    public final Pointer first;
    public final Pointer second;
    public final Pointer currentErrorCodes;
    public final Pointer memorizedErrorCodes;

    public ChannelLayout(Pointer first, Pointer second, Pointer currentErrorCodes, Pointer memorizedErrorCodes) {
        this.first = first;
        this.second = second;
        this.currentErrorCodes = currentErrorCodes;
        this.memorizedErrorCodes = memorizedErrorCodes;
    }
}
