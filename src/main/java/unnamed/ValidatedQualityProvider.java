package unnamed;

/**
 * Passes on only the profiles of the provider below that hold at least one video profile.
 * cameraInfo is the camera whose profiles these are.
 */
public final class ValidatedQualityProvider implements QualityProvider {
    public final QualityProvider inner;
    public final RuleSet rules;
    public final Object cameraInfo;
    public final Observer2 encoderFinder;

    public ValidatedQualityProvider(QualityProvider inner, RuleSet rules, Object cameraInfo, Observer2 encoderFinder) {
        this.inner = inner;
        this.rules = rules;
        this.cameraInfo = cameraInfo;
        this.encoderFinder = encoderFinder;
    }

    @Override
    public EncoderProfiles getProfiles(int profileId) {
        EncoderProfiles profiles = inner.getProfiles(profileId);
        return profiles == null || profiles.getVideoProfiles().isEmpty() ? null : profiles;
    }
}
