package unnamed;

/**
 * Video recording state: recording since startTime into a file named displayName (no extension).
 * Bit 4 of defaultsMask leaves the layout at its default, the burn-in overlay; otherwise the
 * recording is the plain video.
 */
public final class VideoRecording implements VideoRecordingState {
    public final long startTime;
    public final String displayName;
    public final SessionState mode;

    public VideoRecording(long startTime, String displayName, int defaultsMask) {
        this.startTime = startTime;
        this.displayName = displayName;
        this.mode = (defaultsMask & 4) != 0 ? SessionState.OVERLAY : SessionState.STANDARD;
    }

    @Override
    public String toString() {
        return "Recording(startTime=" + startTime + ", displayName=" + displayName + ", mode=" + mode + ")";
    }
}
