/*
 * An immutable value that pairs a video spec, an audio spec and an integer output format. The
 * constructor rejects null specs, and equals, hashCode and toString cover all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

public final class MediaSpec {
    public final VideoSpec videoSpec;
    public final AudioSpec audioSpec;
    public final int outputFormat;

    public MediaSpec(VideoSpec videoSpec, AudioSpec audioSpec, int outputFormat) {
        // getClass throws NullPointerException on a null argument. A constructed MediaSpec
        // therefore never holds a null spec.
        videoSpec.getClass();
        audioSpec.getClass();
        this.videoSpec = videoSpec;
        this.audioSpec = audioSpec;
        this.outputFormat = outputFormat;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MediaSpec)) return false;
        MediaSpec that = (MediaSpec) other;
        return Intrinsics.areEqual(this.videoSpec, that.videoSpec)
                && Intrinsics.areEqual(this.audioSpec, that.audioSpec)
                && this.outputFormat == that.outputFormat;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes outputFormat and combines all three fields. Instances that are equal
        // under equals get the same hash.
        return Objects.hash(videoSpec, audioSpec, outputFormat);
    }

    @Override
    public String toString() {
        return "MediaSpec{videoSpec=" + videoSpec + ", audioSpec=" + audioSpec + ", outputFormat=" + outputFormat + "}";
    }
}
