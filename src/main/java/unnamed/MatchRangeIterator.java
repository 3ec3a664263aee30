package unnamed;

import kotlin.ranges.RangesKt;
import kotlin.ranges.IntRange;
import kotlin.Pair;
import java.util.Iterator;

/**
 * Iterates over the ranges of the input that lie between matches.
 */
public final class MatchRangeIterator implements Iterator<IntRange>, KotlinIteratorMarker {
    /**
     * The source whose input is split.
     */
    public final MatchSource source;
    /**
     * Start index of the range that is returned next.
     */
    public int position;
    /**
     * The index of the character where we should start the search for the next match
     * or -1 if iteration is finished
     */
    public int nextSearch;
    /**
     * -1 means that next range wasn't calculated
     * 0 means that there aren't more ranges
     * 1 means that next range is calculated
     */
    public int state = -1;
    public IntRange range;

    /**
     * Ranges never start before 0 or past the input length.
     */
    public MatchRangeIterator(MatchSource source) {
        this.source = source;
        int start = 0;
        // With start fixed at 0, the clamp always yields 0.
        this.position = RangesKt.coerceIn(start, 0, ((CharSequence) source.input).length());
        this.nextSearch = position;
    }

    @Override
    public final boolean hasNext() {
        if (state == -1) {
            advance();
        }
        return state == 1;
    }

    @Override
    public final IntRange next() {
        if (state == -1) {
            advance();
        }
        if (state == 0) {
            Diagnostics.noSuchElement();
            return null;
        }
        // Resetting state to -1 makes the next hasNext() or next() compute the following range.
        IntRange result = range;
        range = null;
        state = -1;
        return result;

    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final void advance() {
        MatchSource src = source;
        CharSequence input = (CharSequence) src.input;
        if (nextSearch < 0) {
            state = 0;
            range = null;
            return;
        }
        // This is reached after an empty match at the very end. The remainder from position to the
        // end becomes the last range.
        if (nextSearch > input.length()) {
            Object companion = IntRange.Companion;
            // The end is inclusive, so the range is empty when position equals the length.
            range = new IntRange(position, input.length() - 1);
            nextSearch = -1;
        } else {
            Pair match = (Pair) src.matcher.invoke(input, nextSearch);
            if (match == null) {
                Object companion = IntRange.Companion;
                range = new IntRange(position, input.length() - 1);
                nextSearch = -1;
            } else {
                int index = ((Number) match.getFirst()).intValue();
                int length = ((Number) match.getSecond()).intValue();
                // The end is exclusive. In "a,b" a match of "," at 1 gives the range 0..0, and
                // position moves to 2.
                range = RangesKt.until(position, index);
                position = index + length;
                // An empty match moves the search on by one so the same spot is not matched again.
                // For example, an empty match at 3 gives position 3 and nextSearch 4.
                nextSearch = position + (length == 0 ? 1 : 0);
            }
        }
        state = 1;
    }
}
