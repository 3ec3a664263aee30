package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

public final class LoudnessListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
    public LoudnessListener(jz1 owner) {
        this.owner = owner;
    }

    /**
     * Returns the proposed parameters unchanged, so the codec gets them exactly as offered.
     */
    public final Bundle onLoudnessCodecUpdate(MediaCodec mediaCodec, Bundle bundle) {
        ((tk0) this.owner.W).getClass();
        return bundle;
    }

    public final jz1 owner;
}
