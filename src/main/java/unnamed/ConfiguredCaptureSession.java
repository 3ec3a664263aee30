/*
 * Immutable value that pairs a session wrapper with a procedure runner and a sequence processor,
 * with value-style equals, hashCode and toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ConfiguredCaptureSession {
    public final SequenceProcessor captureSequenceProcessor;
    public final ProcedureRunner processor;
    public final SessionWrapper session;

    public ConfiguredCaptureSession(SessionWrapper session, ProcedureRunner processor, SequenceProcessor captureSequenceProcessor) {
        // Only session is null-checked here, but hashCode dereferences all three fields, so
        // processor and captureSequenceProcessor must also be non-null for hashing.
        session.getClass();
        this.session = session;
        this.processor = processor;
        this.captureSequenceProcessor = captureSequenceProcessor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfiguredCaptureSession)) {
            return false;
        }
        ConfiguredCaptureSession other = (ConfiguredCaptureSession) obj;
        // session is compared with areEqual, but the two processors only by reference, so distinct
        // processor objects make two sessions unequal even if those objects are themselves equal.
        if (!Intrinsics.areEqual(this.session, other.session) || this.processor != other.processor || this.captureSequenceProcessor != other.captureSequenceProcessor) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds as (session*31 + processor)*31 + captureSequenceProcessor, over the same three
        // fields that equals checks.
        return this.captureSequenceProcessor.hashCode() + ((this.processor.hashCode() + (this.session.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "ConfiguredCameraCaptureSession(session=" + this.session + ", processor=" + this.processor + ", captureSequenceProcessor=" + this.captureSequenceProcessor + ")";
    }
}
