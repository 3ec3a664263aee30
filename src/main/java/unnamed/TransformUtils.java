package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

/**
 * Geometry helpers for camera outputs: sizes of crop rectangles, right-angle rotations, and the
 * matrix that maps one rectangle onto another.
 */
public class TransformUtils {
    public static Size rectToSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    /** True for 90 and 270; false for 0 and 180; any other value is refused. */
    public static boolean is90or270(int rotationDegrees) {
        if (rotationDegrees == 90 || rotationDegrees == 270) return true;
        if (rotationDegrees == 0 || rotationDegrees == 180) return false;
        throw new IllegalArgumentException("Invalid rotation degrees: " + rotationDegrees);
    }

    public static boolean isRotated(int rotationDegrees) {
        return is90or270(rotationDegrees);
    }

    /**
     * Maps source onto target after rotating it by rotationDegrees (and mirroring it
     * horizontally when asked), both normalized to the unit square around the origin first.
     */
    public static Matrix createMatrix(RectF source, RectF target, int rotationDegrees, boolean mirroring) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(source, new RectF(-1, -1, 1, 1), Matrix.ScaleToFit.FILL);
        matrix.postRotate(rotationDegrees);
        if (mirroring) matrix.postScale(-1, 1);
        Matrix toTarget = new Matrix();
        toTarget.setRectToRect(new RectF(-1, -1, 1, 1), target, Matrix.ScaleToFit.FILL);
        matrix.postConcat(toTarget);
        return matrix;
    }

    /**
     * Whether the two sizes have the same aspect ratio; a size that is not exact may be off by
     * one pixel in each direction (the second always is).
     */
    public static boolean isFitting(Size size, boolean exact, Size other) {
        float w1 = size.getWidth(), h1 = size.getHeight();
        float w2 = other.getWidth(), h2 = other.getHeight();
        float lower1 = exact ? w1 / h1 : (w1 - 1f) / (h1 + 1f);
        float upper1 = exact ? w1 / h1 : (w1 + 1f) / (h1 - 1f);
        float lower2 = (w2 - 1f) / (h2 + 1f);
        float upper2 = (w2 + 1f) / (h2 - 1f);
        return upper1 >= lower2 && upper2 >= lower1;
    }
}
