package unnamed;

import android.media.AudioAttributes;
import android.os.Build;

public final class AudioAttributesHolder {

    public static final AudioAttributesHolder DEFAULT = new AudioAttributesHolder();
    public AudioAttributes audioAttributes;


    static {
        PaintFactory.fromInts(0, 1, 2, 3, 4);
        MathUtils.encodeInt(5);
        MathUtils.encodeInt(6);
    }

    /**
     * Built on the first call and cached, so later calls return the same AudioAttributes object.
     */
    public final AudioAttributes getAudioAttributes() {
        if (this.audioAttributes == null) {
            AudioAttributes.Builder b = new AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1);
            int i = Build.VERSION.SDK_INT;
            // The extra settings apply only from SDK 29 and 32; older devices get content type,
            // flags and usage alone.
            if (i >= 29) {
                ApiHelper.restrictCapturePolicy(b);
                ApiHelper.muteHapticChannels(b);
            }
            if (i >= 32) {
                AudioAttributesHelper.clearSpatializationBehavior(b);
                AudioAttributesHelper.disableContentSpatialization(b);
            }
            this.audioAttributes = b.build();
        }
        return this.audioAttributes;
    }

    /**
     * All holders compare equal, so hashCode returns a fixed constant.
     */
    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj != null && AudioAttributesHolder.class == obj.getClass());
    }

    @Override
    public final int hashCode() {
        return -436042064;
    }
}
