package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Recording state holding start time, background and manual flags, session id and origin. All five
 * fields take part in equality and hashing.
 */
public final class PullRecording extends RecordingStatus {
    public final long startedAtMillis;
    public final boolean background;
    public final boolean manual;
    public final String sessionId;
    public final RecordingMode origin;

    public PullRecording(long startedAtMillis, boolean background, boolean manual, String sessionId, RecordingMode origin) {
        super();
        // A null session id is rejected through getClass() before any field is set.
        sessionId.getClass();
        this.startedAtMillis = startedAtMillis;
        this.background = background;
        this.manual = manual;
        this.sessionId = sessionId;
        this.origin = origin;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PullRecording)) {
            return false;
        }
        PullRecording b = (PullRecording) other;
        if (this.startedAtMillis != b.startedAtMillis || this.background != b.background || this.manual != b.manual || !Intrinsics.areEqual(this.sessionId, b.sessionId) || this.origin != b.origin) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the same order equals compares them, passing 31 as the multiplier
        // at each step. Origin is added last.
        int hashCombine = Hashing.hashCombineString(Hashing.hashCombineBoolean(Hashing.hashCombineBoolean(Long.hashCode(this.startedAtMillis) * 31, 31, this.background), 31, this.manual), 31, this.sessionId);
        return this.origin.hashCode() + hashCombine;
    }

    @Override
    public final String toString() {
        // The printed name is "Recording", not the class name.
        StringBuilder sb = new StringBuilder("Recording(startedAtMillis=");
        sb.append(this.startedAtMillis);
        sb.append(", background=");
        sb.append(this.background);
        sb.append(", manual=");
        sb.append(this.manual);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(", origin=");
        sb.append(this.origin);
        sb.append(")");
        return sb.toString();
    }
}
