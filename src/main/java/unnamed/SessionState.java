package unnamed;

/** Recording layout: the plain video, or video with the data overlay. */
public enum SessionState {
    STANDARD,
    OVERLAY
}
