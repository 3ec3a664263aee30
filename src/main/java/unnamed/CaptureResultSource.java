package unnamed;

/**
 * A camera capture result as the capture pipeline reads it: its tags (a), a mode (b), its
 * timestamp (c) and the auto-focus (d), auto-exposure (g) and white-balance (h) states.
 */
public interface CaptureResultSource {
    CaptureTags a();

    int b();

    long c();

    CaptureAfState d();

    CaptureAeState g();

    CaptureAwbState h();
}
