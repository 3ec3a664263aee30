/*
 * Holds a crop rectangle and a rotation as a value. Equality and hashing cover both fields, so
 * equal rectangles with the same rotation match in maps and sets.
 */
package unnamed;

import android.graphics.Rect;

/**
 * How a stream's buffer maps to its display: the crop rectangle and the rotation in degrees.
 */
public final class TransformationInfo {
    public final Rect cropRect;
    public final int rotationDegrees;

    public TransformationInfo(Rect cropRect, int rotationDegrees) {
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TransformationInfo)) return false;
        TransformationInfo that = (TransformationInfo) o;
        // Objects.equals lets two instances with null crop rectangles count as equal instead of
        // throwing.
        return rotationDegrees == that.rotationDegrees && java.util.Objects.equals(cropRect, that.cropRect);
    }

    @Override
    public int hashCode() {
        // A null rectangle hashes to 0, so a null crop with 90 degrees hashes to 90.
        return java.util.Objects.hashCode(cropRect) * 31 + rotationDegrees;
    }

    @Override
    public String toString() {
        return "TransformationInfo{cropRect=" + cropRect + ", rotationDegrees=" + rotationDegrees + "}";
    }
}
