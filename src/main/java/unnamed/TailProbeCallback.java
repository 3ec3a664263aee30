package unnamed;

import kotlin.Unit;

import java.util.List;

/**
 * Receives the bytes probed from a candidate's tail (from baseAddress up to the last word that
 * holds data). A candidate whose last probed word holds data is recorded in foundCandidates under
 * its bank start, with the tail bytes and their start address; the search then goes on with the
 * next candidate.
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
            this.searcher.foundCandidates.put(Integer.valueOf(candidate.value), new ModLocation(bytes, this.baseAddress));
        }
        this.searcher.searchBankTail(this.index + 1, this.candidates);
        return Unit.INSTANCE;
    }
}
