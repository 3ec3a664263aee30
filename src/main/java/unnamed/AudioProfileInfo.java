/*
 * Holds one audio profile's codec, media type, bitrate, sample rate, channel count and profile as
 * final fields, each set once by the constructor.
 */
package unnamed;

/**
 * Plain copy of one EncoderProfiles.AudioProfile.
 */
public final class AudioProfileInfo {
    public final int codec;
    public final String mediaType;
    public final int bitrate;
    public final int sampleRate;
    public final int channels;
    public final int profile;

    /**
     * Stores each argument as given, without checks.
     */
    public AudioProfileInfo(int codec, String mediaType, int bitrate, int sampleRate, int channels, int profile) {
        this.codec = codec;
        this.mediaType = mediaType;
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.profile = profile;
    }
}
