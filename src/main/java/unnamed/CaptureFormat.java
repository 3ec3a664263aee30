/*
 * Declares five capture format constants in this order, with no extra state.
 */
package unnamed;

public enum CaptureFormat {
    PRIV, YUV, JPEG, JPEG_R, RAW;

    CaptureFormat() {
    }
}
