/*
 * Keeps the client's frame scheduler in step with the system animator duration scale by storing
 * each new scale in its durationScale field whenever the platform reports a change.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final ClientApi client;

    public AnimatorScaleListener(ClientApi clientApi) {
        this.client = clientApi;
    }

    /**
     * The client's host must be a FrameScheduler, or the cast throws on the first scale change.
     */
    @Override
    public final void onChanged(float f) {
        ((FrameScheduler) this.client.host).durationScale = f;
    }
}
