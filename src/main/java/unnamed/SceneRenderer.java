package unnamed;

import android.view.View;

/**
 * The orientation state of a spherical video scene: the pitch and yaw matrices that drags rotate,
 * and the view that a tap clicks.
 */
public final class SceneRenderer {
    public final float[] pitchMatrix = new float[16];
    public final float[] yawMatrix = new float[16];
    public final View clickTarget;
    public float pitch;
    public float tiltAngle;

    public SceneRenderer(View clickTarget) {
        this.clickTarget = clickTarget;
        android.opengl.Matrix.setIdentityM(pitchMatrix, 0);
        android.opengl.Matrix.setIdentityM(yawMatrix, 0);
    }
}
