/*
 * Ready check, timed slice lookup and next tick; by default isStopped returns false.
 */
package unnamed;

public interface TimedSource {
    default boolean isStopped() {
        return false;
    }

    boolean isReady();

    ValuePair sliceAt(long x);

    long nextTick();
}
