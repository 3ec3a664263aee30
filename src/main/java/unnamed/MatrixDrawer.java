/*
 * Base for drawers that paint onto a canvas through a matrix, each with its own reusable matrix
 * plus one shared identity matrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class MatrixDrawer {
    public final Matrix matrix = new Matrix();
    public static final Matrix identityMatrix = new Matrix();

    public abstract void draw(Matrix matrix, RenderParams params, int color, Canvas canvas);
}
