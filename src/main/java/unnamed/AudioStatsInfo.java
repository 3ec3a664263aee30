/*
 * Immutable value holding a recording's audio state, amplitude and error cause, with equality over
 * all three fields.
 */
package unnamed;

/**
 * Audio state of a recording: its state code, amplitude and any error.
 */
public final class AudioStatsInfo {
    public final int audioState;
    public final double audioAmplitude;
    public final Throwable errorCause;

    public AudioStatsInfo(int audioState, double audioAmplitude, Throwable errorCause) {
        this.audioState = audioState;
        this.audioAmplitude = audioAmplitude;
        this.errorCause = errorCause;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioStatsInfo)) return false;
        AudioStatsInfo that = (AudioStatsInfo) o;
        // Double.compare is used instead of == so that two NaN amplitudes count as equal and 0.0
        // differs from -0.0, which keeps equals consistent with hashCode.
        return audioState == that.audioState && Double.compare(audioAmplitude, that.audioAmplitude) == 0
                && java.util.Objects.equals(errorCause, that.errorCause);
    }

    @Override
    public int hashCode() {
        // Boxes the three fields, and a null errorCause is accepted by Objects.hash.
        return java.util.Objects.hash(audioState, audioAmplitude, errorCause);
    }

    @Override
    public String toString() {
        return "AudioStats{audioState=" + audioState + ", audioAmplitude=" + audioAmplitude + ", errorCause=" + errorCause + "}";
    }
}
