/*
 * Listener that the platform LoudnessCodecController calls with proposed loudness parameters for a
 * codec; it holds the media3 controller that created it and hands each proposed Bundle straight
 * back.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

public final class LoudnessListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
    public LoudnessListener(androidx.media3.exoplayer.mediacodec.LoudnessCodecController owner) {
        this.owner = owner;
    }

    /**
     * Returns the proposed parameters unchanged, so the codec gets them exactly as offered.
     */
    public final Bundle onLoudnessCodecUpdate(MediaCodec mediaCodec, Bundle bundle) {
        ((androidx.media3.exoplayer.mediacodec.LoudnessCodecController.LoudnessParameterUpdateListener) this.owner.updateListener).getClass();
        // The cast and getClass above throw if the owner's updateListener is null or of another
        // type.
        return bundle;
    }

    public final androidx.media3.exoplayer.mediacodec.LoudnessCodecController owner;
}
