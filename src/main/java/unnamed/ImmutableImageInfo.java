/*
 * Value object for one captured frame: its tags, timestamp, rotation, sensor-to-buffer matrix and
 * flash state. Every field is final and set once in the constructor, which rejects a null tag
 * bundle. equals and hashCode cover all five fields, and toString prints them in declaration
 * order.
 */
package unnamed;

import android.graphics.Matrix;

public final class ImmutableImageInfo implements FrameInfo {

    @Override
    public CaptureTags getTagBundle() {
        return this.tagBundle;
    }

    @Override
    public int getFlashState() {
        return this.flashState;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public int getRotationDegrees() {
        return this.rotationDegrees;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ImmutableImageInfo{tagBundle=");
        sb.append(this.tagBundle);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", rotationDegrees=");
        sb.append(this.rotationDegrees);
        sb.append(", sensorToBufferTransformMatrix=");
        sb.append(this.sensorToBufferTransformMatrix);
        sb.append(", flashState=");
        return PaintFactory.appendAndBuild(sb, this.flashState, "}");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ImmutableImageInfo)) return false;
        ImmutableImageInfo that = (ImmutableImageInfo) o;
        // Fields are compared in the same order they are hashed. The timestamp, rotation and flash
        // state must match exactly.
        return this.tagBundle.equals(that.tagBundle)
                && this.timestamp == that.timestamp
                && this.rotationDegrees == that.rotationDegrees
                && this.sensorToBufferTransformMatrix.equals(that.sensorToBufferTransformMatrix)
                && this.flashState == that.flashState;
    }

    @Override
    public int hashCode() {
        int h = this.tagBundle.hashCode();

        long kj = this.timestamp;
        // The long timestamp folds to an int as high 32 bits XOR low 32 bits, the same as
        // Long.hashCode, so timestamp 1 contributes 1. That result is XORed with the tag hash
        // after the tag hash is mixed with 1000003.
        int k = ((int) (kj >>> 32 ^ kj)) ^ ((h ^ 1000003) * 1000003);

        // Each later field is mixed in by multiplying the running value by 1000003 and XORing in
        // the field's hash or int value.
        int l = (((k * 1000003) ^ this.rotationDegrees) * 1000003) ^ this.sensorToBufferTransformMatrix.hashCode();

        return (l * 1000003) ^ this.flashState;
    }

    public final CaptureTags tagBundle;
    public final long timestamp;
    public final int rotationDegrees;
    public final Matrix sensorToBufferTransformMatrix;
    public final int flashState;

    /**
     * @param tagBundle       capture tags; must not be null
     * @param timestamp       frame timestamp
     * @param rotationDegrees frame rotation
     * @param sensorToBufferTransformMatrix transform from sensor space to buffer space
     * @param flashState      flash state code
     */
    public ImmutableImageInfo(CaptureTags tagBundle, long timestamp, int rotationDegrees, Matrix sensorToBufferTransformMatrix, int flashState) {
        // failNull is expected to throw. If it returns, throw null still raises
        // NullPointerException, so construction never goes on with a null tag bundle.
        if (tagBundle == null) {
            NullChecks.failNull("Null tagBundle");
            throw null;
        }
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
        this.sensorToBufferTransformMatrix = sensorToBufferTransformMatrix;
        this.flashState = flashState;
    }
}
