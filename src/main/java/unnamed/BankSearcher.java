/*
 * Searches a 1 MiB address space bank by bank, issuing batches of address reads. The constructor
 * builds sixteen 64 KiB bank candidates and queues a read of four bytes at each candidate's start
 * and end. searchMidpoints queues word-aligned midpoint reads for every candidate range still
 * wider than four bytes; when none is left, it hands over to searchBankTail, which reads a window
 * at the end of each candidate in sorted order. Each batch is a ProbeRequest carrying the callback
 * for its results, and setState ends the search.
 */
package unnamed;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class BankSearcher {
    public final ArrayList bankCandidates;
    public SearchState state;
    public int[] probeOffsets;
    public ProbeRequest pendingSearch;
    public int searchStart;
    public int searchEnd;
    public final LinkedHashMap foundCandidates;

    public BankSearcher() {
        this.state = SearchState.SEARCHING;
        this.foundCandidates = new LinkedHashMap();
        // one candidate per 64 KiB bank
        IntProgression bankStarts = EcuPulseUtils.withStep(EcuPulseUtils.rangeUntil(0, 1048576), 65536);
        ArrayList data = new ArrayList(CollectionUtils.collectionSizeOrDefault(bankStarts, 10));
        Iterator bankIterator = bankStarts.iterator();

        while (bankIterator.hasNext()) {
            int start = ((IntIterator) bankIterator).nextInt();
            // Bank 0 becomes (0, 8192, 65532) and bank 65536 becomes (65536, 65536, 131068). The
            // second value is the start raised to at least 8192, the lowest address startSearch
            // accepts, and the third is the last word of the bank.
            data.add(new IntPair(start, Math.max(start, 8192), 65532 + start));
        }

        this.bankCandidates = data;
        ArrayList edgeAddresses = new ArrayList();

        // Each candidate contributes four bytes at startAddress and four at endAddress, so the
        // first batch has 16 × 8 = 128 addresses.
        for (Object item : this.bankCandidates) {
            IntPair next = (IntPair) item;
            IntProgression lowOffsets = EcuPulseUtils.rangeUntil(0, 4);
            ArrayList lowProbes = new ArrayList(CollectionUtils.collectionSizeOrDefault(lowOffsets, 10));
            Iterator lowIterator = lowOffsets.iterator();

            while (lowIterator.hasNext()) {
                int num = ((IntIterator) lowIterator).nextInt();
                lowProbes.add(Integer.valueOf(next.startAddress + num));
            }

            IntProgression highOffsets = EcuPulseUtils.rangeUntil(0, 4);
            ArrayList highProbes = new ArrayList(CollectionUtils.collectionSizeOrDefault(highOffsets, 10));
            Iterator highIterator = highOffsets.iterator();

            while (highIterator.hasNext()) {
                int num = ((IntIterator) highIterator).nextInt();
                highProbes.add(Integer.valueOf(next.endAddress + num));
            }

            CollectionUtils2.addAll(edgeAddresses, CollectionUtils2.plus(lowProbes, highProbes));
        }

        int[] addresses = CollectionUtils2.toIntArray(edgeAddresses);

        SwitchedCallback callback = new SwitchedCallback(7, this);
        this.startSearch(SearchPhase.BANK_EDGES, addresses, callback);
    }

    /** Reads issued and bytes read so far; DimeModVerifier bounds the search by them. */
    public int reads;
    public int bytesRead;

    // The search as DimeModVerifier drives it: its state, the batch of addresses being read, the
    // request the batches come from, and the candidates found.
    public final SearchState getStatus() {
        return this.state;
    }

    public final int[] getPendingAddresses() {
        return this.probeOffsets;
    }

    public final void setPendingAddresses(int[] addresses) {
        this.probeOffsets = addresses;
    }

    public final ProbeRequest getRequest() {
        return this.pendingSearch;
    }

    public final void setRequest(ProbeRequest request) {
        this.pendingSearch = request;
    }

    /**
     * Goes through setState, so the pending request and batch are dropped and candidates are
     * cleared unless the result is FOUND or AMBIGUOUS.
     */
    public final void finish(SearchState result) {
        setState(result);
    }

    public final java.util.Map<Integer, ModLocation> getCandidates() {
        return this.foundCandidates;
    }

    // true when any of the four bytes at offset is not 0xFF
    public static boolean containsData(byte[] bytes, int offset) {
        IntProgression range = EcuPulseUtils.rangeUntil(0, 4);
        if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
            Iterator iterator = range.iterator();
            while (iterator.hasNext()) {
                // -1 is 0xFF as a signed byte; offset must leave four bytes in the array.
                if (bytes[((IntIterator) iterator).nextInt() + offset] != -1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * An empty batch, or any address outside 8192 to 1048575, goes to CodeSwitcher.illegalState
     * and leaves the pending request unchanged. The new request does not fill probeOffsets, which
     * setPendingAddresses sets.
     */
    public final void startSearch(SearchPhase phase, int[] addresses, ItemSelectionListener callback) {
        if (!(addresses.length == 0)) {
            for (int addr : addresses) {
                if (8192 > addr || addr >= 1048576) {
                    CodeSwitcher.illegalState("Check failed.");
                    return;
                }
            }

            this.pendingSearch = new ProbeRequest(phase, addresses, callback);
            return;
        }
        CodeSwitcher.illegalState("Check failed.");
    }

    /**
     * Every state change drops the pending request and batch; foundCandidates survives only FOUND
     * and AMBIGUOUS, so those results stay readable through getCandidates.
     */
    public final void setState(SearchState targetState) {
        this.state = targetState;
        this.pendingSearch = null;
        this.probeOffsets = null;
        if (targetState != SearchState.FOUND && targetState != SearchState.AMBIGUOUS) {
            this.foundCandidates.clear();
        }
    }

    public final void searchMidpoints(ArrayList bankCandidates) {
        ArrayList wideRanges = new ArrayList();

        for (Object item : bankCandidates) {
            IntPair candidate = (IntPair) item;
            // A candidate stays wide while its high and low values are more than 4 apart.
            if (candidate.high - candidate.low > 4) {
                wideRanges.add(item);
            }
        }

        if (wideRanges.isEmpty()) {
            // With no wide range left, candidates are sorted by RecordComparator(4) and tail reads
            // start from the first one.
            this.searchBankTail(0, CollectionUtils2.sortedWith(bankCandidates, new RecordComparator(4)));
        } else {
            ArrayList midpoints = new ArrayList(CollectionUtils.collectionSizeOrDefault(wideRanges, 10));

            for (Object item : wideRanges) {
                // E.g. low 8192 and high 65532 give 73724 / 2 / 4 * 4 = 36860; the integer
                // divisions round down to a multiple of 4.
                IntPair candidate = (IntPair) item;
                // word-aligned midpoint of the remaining range
                midpoints.add(Integer.valueOf((candidate.low + candidate.high) / 2 / 4 * 4));
            }

            ArrayList probes = new ArrayList();

            for (Object item : midpoints) {
                int midpoint = ((Number) item).intValue();
                IntProgression offsets = EcuPulseUtils.rangeUntil(0, 4);
                ArrayList words = new ArrayList(CollectionUtils.collectionSizeOrDefault(offsets, 10));
                Iterator iterator = offsets.iterator();

                while (iterator.hasNext()) {
                    words.add(Integer.valueOf(((IntIterator) iterator).nextInt() + midpoint));
                }

                CollectionUtils2.addAll(probes, words);
            }

            int[] addresses = CollectionUtils2.toIntArray(probes);

            // midpoints is built in the same order as wideRanges, and both go to the callback
            // together with the full candidate list.
            SuspendLambda callback = new SuspendLambda(wideRanges, this, bankCandidates, midpoints, 1);
            this.startSearch(SearchPhase.BANK_MIDPOINTS, addresses, callback);
        }
    }

    public final void searchBankTail(int idx, List sorted) {
        // After the last candidate, the number of found candidates sets the result: 0 gives
        // NOT_FOUND, 1 gives FOUND, and more gives AMBIGUOUS.
        if (idx == sorted.size()) {
            int found = this.foundCandidates.size();
            SearchState result = found != 0 ? (found != 1 ? SearchState.AMBIGUOUS : SearchState.FOUND) : SearchState.NOT_FOUND;

            this.setState(result);
        } else {
            IntPair candidate = (IntPair) sorted.get(idx);
            int tailStart = candidate.low;
            // The window ends at tailStart + 3 and starts up to 508 bytes earlier, but not before
            // startAddress: tailStart 40000 with startAddress 0 gives 39492 to 40003, which is 512
            // addresses.
            int baseWord = Math.max(candidate.startAddress, tailStart - 508);
            int count = tailStart + 4 - baseWord;
            int[] tailAddresses = new int[count];

            for (int i = 0; i < count; ++i) {
                tailAddresses[i] = baseWord + i;
            }

            TailProbeCallback callback = new TailProbeCallback(baseWord, this, sorted, idx);
            this.startSearch(SearchPhase.BANK_TAILS, tailAddresses, callback);
        }
    }

}
