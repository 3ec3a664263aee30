package unnamed;

import kotlin.Unit;

import java.util.List;

/**
 * Receives the bytes probed from a candidate's tail (from baseAddress up to the last word that
 * holds data). A DimeMod descriptor found in a tail whose last probed word holds data is recorded
 * in foundCandidates under its bank start, with its bytes and address; the search then goes on with
 * the next candidate.
 */
public final class TailProbeCallback implements ItemSelectionListener {
    public final int baseAddress;
    public final BankSearcher searcher;
    public final List candidates;
    public final int index;

    public TailProbeCallback(int baseAddress, BankSearcher searcher, List candidates, int index) {
        this.baseAddress = baseAddress;
        this.searcher = searcher;
        this.candidates = candidates;
        this.index = index;
    }

    @Override
    public Object invoke(Object obj) {
        byte[] bytes = (byte[]) obj;
        IntPair candidate = (IntPair) this.candidates.get(this.index);
        if (bytes.length >= 4 && BankSearcher.containsData(bytes, bytes.length - 4)) {
            // The descriptor ends the bank's data and starts 12 bytes before its DE AD 00 01 marker;
            // it is kept at its own length and address.
            for (int i = 12; i + 4 <= bytes.length; i++) {
                if (bytes[i] == (byte) 0xDE && bytes[i + 1] == (byte) 0xAD && bytes[i + 2] == 0 && bytes[i + 3] == 1) {
                    byte[] slice = java.util.Arrays.copyOfRange(bytes, i - 12, bytes.length);
                    try {
                        slice = java.util.Arrays.copyOf(slice, EcuLink.parseDimeMod(false, slice).byteLength);
                    } catch (IllegalArgumentException notDescriptor) {
                        continue;
                    }
                    this.searcher.foundCandidates.put(Integer.valueOf(candidate.value), new ModLocation(slice, this.baseAddress + i - 12));
                }
            }
        }
        this.searcher.searchBankTail(this.index + 1, this.candidates);
        return Unit.INSTANCE;
    }
}
