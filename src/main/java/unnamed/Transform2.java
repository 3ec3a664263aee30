package unnamed;

import android.graphics.Matrix;

/**
 * A 2-D transform applied to an output surface's content.
 */
public final class Transform2 {
    public final Matrix matrix;

    public Transform2(Matrix matrix) {
        this.matrix = matrix;
    }
}
