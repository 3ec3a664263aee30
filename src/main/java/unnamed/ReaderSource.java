package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A sequence over a source: kind 0 the elements of an Iterable, any other kind the lines of a
 * BufferedReader (read lazily through LineIterator). Each iterator() starts over on the source.
 */
public final class ReaderSource implements Sequence {
    public final int kind;
    public final Object source;

    public ReaderSource(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        if (this.kind == 0) {
            return ((Iterable) this.source).iterator();
        }
        return new LineIterator(this);
    }
}
