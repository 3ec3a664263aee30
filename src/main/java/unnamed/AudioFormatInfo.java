package unnamed;

/** The platform audio output's format: its buffer size in bytes. */
public final class AudioFormatInfo {
    public final int bufferSize;

    public AudioFormatInfo(int bufferSize) {
        this.bufferSize = bufferSize;
    }
}
