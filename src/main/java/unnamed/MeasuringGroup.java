package unnamed;

import java.util.List;

/**
 * A KWP measuring group number and the blocks it returns, in order.
 */
public final class MeasuringGroup {
    public final int number;
    public final List blocks;

    public MeasuringGroup(int number, List blocks) {
        this.number = number;
        this.blocks = blocks;
    }
}
