package unnamed;

/**
 * One bank candidate of BankSearcher: the bank's start (value, which the found candidates are kept
 * under and the tail search sorts by), its first searchable address (startAddress, never below
 * 8192) and its last word (endAddress), and the range low..high still being narrowed inside it.
 */
public final class IntPair {
    public final int startAddress;
    public final int endAddress;
    public final int value;
    public int low;
    public int high;

    public IntPair(int value, int startAddress, int endAddress) {
        this.value = value;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.low = startAddress;
        this.high = endAddress;
    }
}
