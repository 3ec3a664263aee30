/*
 * Immutable record of two ProcessorSets and an index, with same precomputed as whether both
 * arguments are the very same object.
 */
package unnamed;

public final class PortPair {
    public final ProcessorSet first;
    public final ProcessorSet second;
    public final int index;
    public final boolean same;

    public PortPair(ProcessorSet processorSet, ProcessorSet processorSet2, int i) {
        this.first = processorSet;
        this.second = processorSet2;
        this.index = i;
        this.same = processorSet == processorSet2;
    }
}
