package unnamed;

import kotlin.sequences.Sequence;

/** Sequence helpers that Sequences inherits. */
public abstract class SequencesBase {
    /** The sequence, limited to a single iteration (a OnceSequence stays as it is). */
    public static Sequence constrainOnce(Sequence sequence) {
        return sequence instanceof OnceSequence ? sequence : new OnceSequence(sequence);
    }
}
