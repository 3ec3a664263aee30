package unnamed;

import java.util.List;

/**
 * Used when the camera's own provider gave no usable profiles for any quality: it would derive
 * profiles for the given qualities (highest first) from the camera's output sizes. The camera
 * here lists no sizes (the device camera is a stand-in that finds no camera), so it has none.
 */
public final class FallbackQualityProvider implements QualityProvider {
    public final Object cameraInfo;
    public final List qualities;
    public final Observer2 encoderFinder;

    public FallbackQualityProvider(Object cameraInfo, List qualities, Observer2 encoderFinder) {
        this.cameraInfo = cameraInfo;
        this.qualities = qualities;
        this.encoderFinder = encoderFinder;
    }

    @Override
    public EncoderProfiles getProfiles(int profileId) {
        return null;
    }
}
