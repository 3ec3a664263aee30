package unnamed;

/** A use case's resolution preference: an aspect ratio rule and a target size. */
public final class ResolutionPreference {
    public final AspectRatioPreference aspectRatio;
    public final TargetResolution target;

    public ResolutionPreference(AspectRatioPreference aspectRatio, TargetResolution target) {
        this.aspectRatio = aspectRatio;
        this.target = target;
    }
}
