// Build copy: createLoudnessController (a media engine's loudness-codec hook over LoudnessListener, whose
// owner class is not in the first commit; nothing calls it) is left out; the whole class stands in
// pending/leftout/unnamed/MediaFactories.java.
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.LoudnessCodecController;
import android.util.Size;

import java.util.List;

/**
 * Thin wrappers around platform constructors and factories for camera and loudness objects.
 */
public abstract class MediaFactories {
    public static OutputConfiguration createOutputConfiguration(int surfaceGroupId, Size size) {
        return new OutputConfiguration(surfaceGroupId, size);
    }

    public static SessionConfiguration createSessionConfiguration(int sessionType, List outputs) {
        return new SessionConfiguration(sessionType, outputs);
    }
}
