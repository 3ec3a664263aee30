/*
 * Turns drags on a view into pitch and yaw for a SceneRenderer, and passes single taps to the
 * renderer's click target. onTouch feeds every event to a GestureDetector. The detector calls
 * onDown to record the start point and onScroll for each move. onScroll rotates the drag step by
 * the current yaw from orientation updates, adds it to the running rotation, and rewrites the
 * renderer's matrices under its lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RotationGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, OrientationListener {
    public final GestureDetector gestureDetector;
    public final PointF lastTouch = new PointF();
    public final SceneRenderer renderer;
    public final PointF rotation = new PointF();
    public final float sensitivity;
    /**
     * Used as radians in Math.cos and Math.sin, starting at half a turn. volatile makes a value
     * written by onOrientationChange visible to the thread running onScroll.
     */
    public volatile float yaw;

    public RotationGestureListener(Context context, SceneRenderer sceneRenderer) {
        this.renderer = sceneRenderer;
        this.sensitivity = 25.0f;
        this.gestureDetector = new GestureDetector(context, this);
        this.yaw = 3.1415927f;
    }

    @Override
    public final void onOrientationChange(float[] fArr, float f) {
        // Only the heading argument is used, and it is stored negated; the float array is not
        // read.
        this.yaw = -f;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        this.lastTouch.set(e.getX(), e.getY());
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The step is measured from the previous event, not from e1, because lastTouch moves on
        // every call. Dividing by 25 scales pixels down, so a 50-pixel horizontal step gives 2.
        float x = (e2.getX() - this.lastTouch.x) / this.sensitivity;
        float y = (e2.getY() - this.lastTouch.y) / this.sensitivity;
        this.lastTouch.set(e2.getX(), e2.getY());
        // Rotates the step by yaw. At the starting yaw of pi, cos is -1 and sin is about 0. A step
        // of x = 2 then gives f2 = -2, so rotation.x grows by 2, and any y step is subtracted from
        // pitch.
        double d = this.yaw;
        float fCos = (float) Math.cos(d);
        float fSin = (float) Math.sin(d);
        PointF pointF = this.rotation;
        float f = pointF.x;
        float f2 = x * fCos;
        float f3 = y * fSin;
        pointF.x = f - (f2 - f3);
        float f4 = pointF.y;
        float f5 = (y * fCos) + (fSin * x);
        pointF.y = f4 + f5;
        // Matrix.setRotateM takes degrees, so pitch is clamped to plus or minus 45 degrees while
        // yaw accumulates without bound.
        pointF.y = Math.max(-45.0f, Math.min(45.0f, pointF.y));
        SceneRenderer sceneRenderer = this.renderer;
        PointF pointF3 = this.rotation;
        // Pitch and both matrices are written while holding the renderer's monitor, so any code
        // that also locks the renderer sees all three from the same step. Pitch turns about the
        // tilted axis (cos tilt, sin tilt, 0), and yaw turns about the y axis.
        synchronized (sceneRenderer) {
            sceneRenderer.pitch = pointF3.y;
            Matrix.setRotateM(sceneRenderer.pitchMatrix, 0, -sceneRenderer.pitch, (float) Math.cos(sceneRenderer.tiltAngle), (float) Math.sin(sceneRenderer.tiltAngle), 0.0f);
            Matrix.setRotateM(sceneRenderer.yawMatrix, 0, -pointF3.x, 0.0f, 1.0f, 0.0f);
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return this.renderer.clickTarget.performClick();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }
}
