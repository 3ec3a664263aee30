package unnamed;

import java.util.Set;

/**
 * The video capabilities of a camera for one video mode (1 standard, 2 high speed): the quality
 * provider to read profiles from, and the dynamic ranges (RangeSpec) the camera supports.
 */
public final class CaptureCapabilities {
    public final QualityProvider provider;
    public final int videoMode;
    public final Set supportedRanges;

    public CaptureCapabilities(QualityProvider provider, int videoMode, Set supportedRanges) {
        this.provider = provider;
        this.videoMode = videoMode;
        this.supportedRanges = supportedRanges;
    }
}
