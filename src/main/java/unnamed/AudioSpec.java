package unnamed;

/** The audio part of a MediaSpec: source format, sample rate and channel count (-1 = auto). */
public final class AudioSpec {
    public final int sourceFormat;
    public final int sampleRate;
    public final int channelCount;

    public AudioSpec(int sourceFormat, int sampleRate, int channelCount) {
        this.sourceFormat = sourceFormat;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }
}
