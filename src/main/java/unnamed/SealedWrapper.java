package unnamed;

/** Wraps a value that stands for a marker symbol; unwrapSymbol hands back the symbol. */
public final class SealedWrapper {
    public final Object symbol;

    public SealedWrapper(Object symbol) {
        this.symbol = symbol;
    }
}
