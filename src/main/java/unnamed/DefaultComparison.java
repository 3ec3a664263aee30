/*
 * Tracks a comparison chain that is still undecided: each compare step works out a sign and, on
 * the first non-zero result, returns the chain's LESS or GREATER, while an equal result returns
 * this so the chain keeps comparing.
 */
package unnamed;

import java.util.Comparator;

/** A comparison chain still undecided: each step compares, and the first difference decides. */
public final class DefaultComparison extends Comparison {
    /**
     * Only the sign counts: Integer.compare(3, 5) gives -1, so the chain becomes LESS.
     */
    private Comparison classify(int result) {
        return result < 0 ? LESS : result > 0 ? GREATER : this;
    }

    @Override
    public Comparison compareBooleans(boolean left, boolean right) {
        return classify(Boolean.compare(left, right));
    }

    @Override
    public Comparison compareBooleansDesc(boolean left, boolean right) {
        // The arguments are swapped so true sorts first: (true, false) gives -1, which is LESS.
        return classify(Boolean.compare(right, left));
    }

    @Override
    public Comparison compareInts(int left, int right) {
        return classify(Integer.compare(left, right));
    }

    @Override
    public Comparison compareWith(Object left, Object right, Comparator comparator) {
        return classify(comparator.compare(left, right));
    }

    @Override
    public int sign() {
        // Zero means every step so far was equal.
        return 0;
    }
}
