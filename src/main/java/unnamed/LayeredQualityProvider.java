package unnamed;

/**
 * A quality provider laid over another one with the device rules (a RuleSet) or the encoder
 * finder (an Observer2) that it applies; the profiles come from the provider below.
 */
public final class LayeredQualityProvider implements QualityProvider {
    public final QualityProvider inner;
    public final Object layer;

    public LayeredQualityProvider(QualityProvider inner, Object layer) {
        this.inner = inner;
        this.layer = layer;
    }

    @Override
    public EncoderProfiles getProfiles(int profileId) {
        return inner.getProfiles(profileId);
    }
}
