package unnamed;

/**
 * Receives an animation's start, end and cancel from AnimationCallbacks (variants other than 0).
 */
public interface AnimationHooks {
    void onStart();

    void onEnd();

    void onCancel();
}
