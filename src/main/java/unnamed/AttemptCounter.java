package unnamed;

/**
 * A mutable int shared between a loop and the lambdas or frames it hands the count to
 * (attempts, missed frames, frames in a rate window, a segment's start index).
 */
public final class AttemptCounter {
    public int value;
}
