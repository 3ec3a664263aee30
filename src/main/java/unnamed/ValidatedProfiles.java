package unnamed;

import java.util.List;

/**
 * Encoder profiles that hold at least one video profile, with the profiles a recording uses by
 * default: the first video profile and the first audio profile (null when there is none).
 */
public final class ValidatedProfiles implements EncoderProfiles {
    public final int defaultDuration;
    public final int format;
    public final List audioProfiles;
    public final List videoProfiles;
    public final AudioProfileInfo audioProfile;
    public final VideoProfileInfo videoProfile;

    public ValidatedProfiles(int defaultDuration, int format, List audioProfiles, List videoProfiles, AudioProfileInfo audioProfile, VideoProfileInfo videoProfile) {
        this.defaultDuration = defaultDuration;
        this.format = format;
        this.audioProfiles = audioProfiles;
        this.videoProfiles = videoProfiles;
        this.audioProfile = audioProfile;
        this.videoProfile = videoProfile;
    }

    @Override
    public int getDefaultDuration() {
        return defaultDuration;
    }

    @Override
    public int getFormat() {
        return format;
    }

    @Override
    public List getAudioProfiles() {
        return audioProfiles;
    }

    @Override
    public List getVideoProfiles() {
        return videoProfiles;
    }
}
