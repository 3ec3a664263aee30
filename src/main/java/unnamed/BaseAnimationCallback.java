package unnamed;

/** An AnimationCallback whose events do nothing unless overridden. */
public abstract class BaseAnimationCallback implements AnimationCallback {
    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
    }

    @Override
    public void onAnimationCancel() {
    }
}
