package unnamed;

import java.util.List;

/**
 * The encoder profiles a camera offers for one quality: the default recording duration, the
 * container format, and the audio and video profiles (AudioProfileInfo, VideoProfileInfo).
 */
public interface EncoderProfiles {
    int getDefaultDuration();

    int getFormat();

    List getAudioProfiles();

    List getVideoProfiles();
}
