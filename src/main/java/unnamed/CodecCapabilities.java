/*
 * Carries one encoder-profile set as final fields; create and the constructor build the same
 * object, and each getter returns its field as stored.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Plain copy of a camera's EncoderProfiles: default duration, recommended file format and the
 * audio and video profiles (AudioProfileInfo, VideoProfileInfo) in platform order.
 */
public final class CodecCapabilities {
    public final int defaultDuration;
    public final int format;
    public final List audioProfiles;
    public final List videoProfiles;

    public CodecCapabilities(int defaultDuration, int format, List audioProfiles, List videoProfiles) {
        this.defaultDuration = defaultDuration;
        this.format = format;
        // unmodifiableList gives read-only views, not copies: nothing can change the lists through
        // this object, but later changes to the passed lists still show, and a null list throws
        // NullPointerException.
        this.audioProfiles = Collections.unmodifiableList(audioProfiles);
        this.videoProfiles = Collections.unmodifiableList(videoProfiles);
    }

    public static CodecCapabilities create(int defaultDuration, int format, List audioProfiles, List videoProfiles) {
        return new CodecCapabilities(defaultDuration, format, audioProfiles, videoProfiles);
    }

    public final int getDefaultDuration() {
        return defaultDuration;
    }

    public final int getFormat() {
        return format;
    }

    public final List getAudioProfiles() {
        return audioProfiles;
    }

    public final List getVideoProfiles() {
        return videoProfiles;
    }
}
