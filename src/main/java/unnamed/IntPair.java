package unnamed;

/**
 * One bank candidate of BankSearcher: the bank's first address and its last word (endAddress), and
 * the range low..high still being narrowed inside it. value is the start address, which the tail
 * search sorts by.
 */
public final class IntPair {
    public final int startAddress;
    public final int endAddress;
    public final int value;
    public int low;
    public int high;

    public IntPair(int startAddress, int low, int high) {
        this.startAddress = startAddress;
        this.value = startAddress;
        this.low = low;
        this.high = high;
        this.endAddress = high;
    }
}
