/*
 * Wraps an IllegalStateException and decoder details as a decoder exception.
 */
package unnamed;

public final class DrmSessionStateException extends DecoderException {
    public DrmSessionStateException(IllegalStateException illegalStateException, DecoderInfo decoderInfo) {
        super(illegalStateException, decoderInfo);
    }
}
