package unnamed;

/** Hears a view animation start, end and cancel. */
public interface AnimationCallback {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();
}
