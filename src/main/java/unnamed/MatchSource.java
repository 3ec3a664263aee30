package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

/**
 * The ranges of input between the matches that matcher finds: matcher takes (input, start index) and
 * returns a kotlin.Pair (match index, match length), or null when nothing more matches.
 */
public final class MatchSource implements Sequence {
    public final CharSequence input;
    public final Function2 matcher;

    public MatchSource(CharSequence input, Function2 matcher) {
        this.input = input;
        this.matcher = matcher;
    }

    @Override
    public final Iterator iterator() {
        return new MatchRangeIterator(this);
    }
}
