package unnamed;

/**
 * The outermost quality provider of a camera: the profiles of the layers below, for the camera
 * (cameraInfo) and device rules it was built with.
 */
public final class MatchedQualityProvider implements QualityProvider {
    public final QualityProvider inner;
    public final Object cameraInfo;
    public final RuleSet rules;

    public MatchedQualityProvider(QualityProvider inner, Object cameraInfo, RuleSet rules) {
        this.inner = inner;
        this.cameraInfo = cameraInfo;
        this.rules = rules;
    }

    @Override
    public EncoderProfiles getProfiles(int profileId) {
        return inner.getProfiles(profileId);
    }
}
