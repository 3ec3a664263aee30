/*
 * An app exception for a failed decoder whose message carries the decoder's name, or null when no
 * decoder info is given, and whose errorCode is the codec's error code for a
 * MediaCodec.CodecException cause and 0 for any other cause.
 */
package unnamed;

import android.media.MediaCodec;

public class DecoderException extends AppException {

    public final int errorCode;

    public DecoderException(IllegalStateException cause, DecoderInfo decoderInfo) {
        super("Decoder failed: " + (decoderInfo == null ? null : decoderInfo.name), cause);
        boolean isCodecException = cause instanceof MediaCodec.CodecException;
        if (isCodecException) {
            ((MediaCodec.CodecException) cause).getDiagnosticInfo();
        }
        this.errorCode = isCodecException ? ((MediaCodec.CodecException) cause).getErrorCode() : 0;
    }
}
