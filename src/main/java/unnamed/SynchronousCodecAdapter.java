package unnamed;

import android.media.MediaCodec;

/** A configured and started codec, used synchronously, with the loudness controller it came with. */
public final class SynchronousCodecAdapter implements CodecResult {
    public final MediaCodec codec;
    public final Object loudnessController;

    public SynchronousCodecAdapter(MediaCodec codec, Object loudnessController) {
        this.codec = codec;
        this.loudnessController = loudnessController;
    }
}
