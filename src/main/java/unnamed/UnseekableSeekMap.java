/*
 * Always reports ready, maps any offset to one point paired with itself, and returns a fixed
 * negative tick.
 */
package unnamed;

public final class UnseekableSeekMap implements TimedSource {
    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final ValuePair sliceAt(long offset) {
        ConstantSeekPoint seekPoint = new ConstantSeekPoint(offset, 0L);
        return new ValuePair(seekPoint, seekPoint);
    }

    @Override
    public final long nextTick() {
        return -9223372036854775807L;
    }
}
