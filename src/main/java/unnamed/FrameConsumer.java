/*
 * Single-method callback interface that receives one Labeled value per call.
 */
package unnamed;

public interface FrameConsumer {
    void accept(Labeled value);
}
