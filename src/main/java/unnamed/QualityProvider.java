package unnamed;

/**
 * Gives the encoder profiles of one camcorder quality id (QualityLevel.profileIdFor), or null when
 * the camera has none for it. EMPTY has none at all.
 */
public interface QualityProvider {
    QualityProvider EMPTY = profileId -> null;

    EncoderProfiles getProfiles(int profileId);
}
