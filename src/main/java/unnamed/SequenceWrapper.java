package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.Sequence;

/** A sequence that can be iterated only once, such as the lines of an open reader. */
public final class SequenceWrapper implements Sequence {

    private final AtomicReference<Sequence> source;

    public SequenceWrapper(Sequence source) {
        this.source = new AtomicReference<>(source);
    }

    @Override
    public Iterator iterator() {
        Sequence sequence = source.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
