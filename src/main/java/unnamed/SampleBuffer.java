/*
 * Holds a list of samples, two long sums starting at zero, and capacity five.
 */
package unnamed;

import java.util.ArrayList;

public final class SampleBuffer {
    public final ArrayList samples = new ArrayList<>();
    public final int capacity;
    public long sumA = 0;
    public long sumB = 0;

    public SampleBuffer() {
        this.capacity = 5;
    }
}
