package unnamed;

/**
 * The video output of a video capture use case: it receives each surface request (a captured
 * frame target) and says which stream it wants.
 */
public interface FrameCallback {
    void accept(CapturedFrame capturedFrame);

    /** The stream spec this output asks for; none by default. */
    default Object getOutputSpec() {
        return null;
    }
}
