/*
 * Holds crop, resolution, rotation and mirroring state and turns it into matrices that place the
 * cropped buffer inside a view. The matrix methods check isReady first, and
 * computeNormalizedMatrix returns null instead of failing. getTransformMatrix does the main work.
 * getTransformedSurfaceRect maps the full buffer through it. computeNormalizedMatrix combines it
 * with sensorToBufferMatrix, inverts the result and scales it into the unit square.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

public final class ViewportTransform {
    /**
     * -1 means unknown, and isReady fails while it is -1 and hasCameraTransform is set.
     */
    public int targetRotation;
    public PreviewScaleType scaleType;
    public boolean isMirroring;
    public boolean hasCameraTransform;
    public int sensorRotationDegrees;
    public Size resolution;
    public Rect cropRect;
    public Matrix sensorToBufferMatrix;

    /**
     * Returns null when not ready. Otherwise it returns the inverse of the buffer-to-view transform
     * followed by a scale of view pixels into the unit square, so in a 1080x1920 view the point
     * (540, 960) becomes (0.5, 0.5).
     */
    public final Matrix computeNormalizedMatrix(Size size, int layoutDirection, Rect viewRect) {
        if (!isReady()) {
            return null;
        }
        Matrix inverse = new Matrix();
        Matrix viewMatrix;
        if (!isReady()) {
            viewMatrix = null;
        } else {
            viewMatrix = new Matrix(this.sensorToBufferMatrix);
            viewMatrix.postConcat(getTransformMatrix(layoutDirection, size));
        }
        viewMatrix.invert(inverse);
        Matrix normalize = new Matrix();
        normalize.setRectToRect(new RectF(0.0f, 0.0f, viewRect.width(), viewRect.height()), new RectF(0.0f, 0.0f, 1.0f, 1.0f),
                Matrix.ScaleToFit.FILL);
        inverse.postConcat(normalize);
        return inverse;
    }

    public final Size getRotatedSize() {
        // The crop's width and height swap when PreviewTransforms.isRotated reports the sensor
        // rotation as rotated.
        return PreviewTransforms.isRotated(this.sensorRotationDegrees) ? new Size(this.cropRect.height(), this.cropRect.width()) : new Size(this.cropRect.width(), this.cropRect.height());
    }

    public final Matrix getSensorMatrix() {
        Preconditions.checkState(null, isReady());
        RectF rectF = new RectF(0.0f, 0.0f, this.resolution.getWidth(), this.resolution.getHeight());
        // Rotates the full buffer rect onto itself: by sensorRotationDegrees normally, or by the
        // negated target rotation when hasCameraTransform is set.
        return PreviewTransforms.createMatrix(rectF, rectF, !this.hasCameraTransform ? this.sensorRotationDegrees : -ChannelSets.getRotationDegrees(this.targetRotation), false);
    }

    public final Matrix getTransformMatrix(int layoutDirection, Size size) {
        RectF rectF;
        Matrix.ScaleToFit fit;
        Preconditions.checkState(null, isReady());
        // When the rotated crop already fits the view, it is stretched over the whole view and the
        // scale type is ignored.
        if (PreviewTransforms.isFitting(size, true, getRotatedSize())) {
            rectF = new RectF(0.0f, 0.0f, size.getWidth(), size.getHeight());
        } else {
            RectF rectF2 = new RectF(0.0f, 0.0f, size.getWidth(), size.getHeight());
            Size rotatedSize = getRotatedSize();
            RectF rectF3 = new RectF(0.0f, 0.0f, rotatedSize.getWidth(), rotatedSize.getHeight());
            Matrix matrix = new Matrix();
            PreviewScaleType scaleType = this.scaleType;
            // The ordinals pair up: 0 and 3 align to the start, 1 and 4 to the center, and 2 and 5
            // to the end; any other value fills.
            switch (scaleType.ordinal()) {
                case 0:
                    fit = Matrix.ScaleToFit.START;
                    break;
                case 1:
                    fit = Matrix.ScaleToFit.CENTER;
                    break;
                case 2:
                    fit = Matrix.ScaleToFit.END;
                    break;
                case 3:
                    fit = Matrix.ScaleToFit.START;
                    break;
                case 4:
                    fit = Matrix.ScaleToFit.CENTER;
                    break;
                case 5:
                    fit = Matrix.ScaleToFit.END;
                    break;
                default:
                    scaleType.toString();
                    fit = Matrix.ScaleToFit.FILL;
                    break;
            }
            // FIT types map the crop into the view, so it fits inside with letterboxing. Other
            // types map the view into the crop and invert, so the crop covers the view. With
            // center alignment a 1000x500 crop in a 500x500 view lands at (-250,0)-(750,500) that
            // way, and at (0,125)-(500,375) in the FIT case.
            if (scaleType == PreviewScaleType.FIT_CENTER || scaleType == PreviewScaleType.FIT_START || scaleType == PreviewScaleType.FIT_END) {
                matrix.setRectToRect(rectF3, rectF2, fit);
            } else {
                matrix.setRectToRect(rectF2, rectF3, fit);
                matrix.invert(matrix);
            }
            matrix.mapRect(rectF3);
            if (layoutDirection == 1) {
                // Mirror horizontally around the view's center for right-to-left layouts.
                float halfWidth = size.getWidth() / 2.0f;
                // In a 1000-wide view, a rect from 100 to 600 becomes 400 to 900.
                float fullWidth = halfWidth + halfWidth;
                rectF = new RectF(fullWidth - rectF3.right, rectF3.top, fullWidth - rectF3.left, rectF3.bottom);
            } else {
                rectF = rectF3;
            }
        }
        // Maps the crop rect onto the chosen destination, applying the sensor rotation.
        Matrix createMatrix = PreviewTransforms.createMatrix(new RectF(this.cropRect), rectF, this.sensorRotationDegrees, false);
        // The flip is a pre-scale around the crop center, so it acts on buffer coordinates before
        // rotation. With a rotated sensor the vertical axis is flipped, so the flip ends up
        // horizontal after the rotation.
        if (this.isMirroring && this.hasCameraTransform) {
            if (PreviewTransforms.isRotated(this.sensorRotationDegrees)) {
                createMatrix.preScale(1.0f, -1.0f, this.cropRect.centerX(), this.cropRect.centerY());
                return createMatrix;
            }
            createMatrix.preScale(-1.0f, 1.0f, this.cropRect.centerX(), this.cropRect.centerY());
        }
        return createMatrix;
    }

    public final RectF getTransformedSurfaceRect(int layoutDirection, Size size) {
        Preconditions.checkState(null, isReady());
        Matrix matrix = getTransformMatrix(layoutDirection, size);
        // The full buffer resolution is mapped, not just the crop, so the result can extend beyond
        // the view wherever the crop trims the buffer.
        RectF rectF = new RectF(0.0f, 0.0f, this.resolution.getWidth(), this.resolution.getHeight());
        matrix.mapRect(rectF);
        return rectF;
    }

    public final boolean isReady() {
        // The target rotation matters only when hasCameraTransform is set.
        boolean rotationKnown = !(this.hasCameraTransform && this.targetRotation == -1);
        return this.cropRect != null && this.resolution != null && rotationKnown;
    }
}
