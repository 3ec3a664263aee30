/*
 * Records why and when something closed. The constructor stamps the current elapsed-realtime
 * nanoseconds, and a bit mask can blank the error code and the exception. Equality and hashing
 * cover all four fields, so infos stamped at different instants differ.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.os.SystemClock;

public final class ClosingInfo {
    public final long closingTimestamp;
    public final CloseReason reason;
    public final CameraError errorCode;
    public final Throwable exception;

    public ClosingInfo(CloseReason reason, CameraError errorCode, Exception exception, int defaults) {
        // elapsedRealtimeNanos counts from boot, including deep sleep, so the stamp keeps rising
        // and ignores wall-clock changes.
        long closingTimestamp = SystemClock.elapsedRealtimeNanos();
        // bits 4 and 8 of the mask drop the error code and the exception
        CameraError code = (defaults & 4) != 0 ? null : errorCode;
        // Example: defaults of 12 sets both bits, so errorCode and exception are stored as null;
        // defaults of 0 keeps both arguments.
        Exception error = (defaults & 8) != 0 ? null : exception;
        this.reason = reason;
        this.closingTimestamp = closingTimestamp;
        this.errorCode = code;
        this.exception = error;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClosingInfo)) {
            return false;
        }
        ClosingInfo closingInfo = (ClosingInfo) other;
        return this.reason == closingInfo.reason && this.closingTimestamp == closingInfo.closingTimestamp && Intrinsics.areEqual(this.errorCode, closingInfo.errorCode) && Intrinsics.areEqual(this.exception, closingInfo.exception);
    }

    public final int hashCode() {
        // reason is dereferenced here without a null check, so hashing needs a non-null reason
        // even though equals compares it with ==.
        int result = PaintFactory.hashCombineLong(this.reason.hashCode() * 31, 31, this.closingTimestamp);
        return ((result + (this.errorCode == null ? 0 : Integer.hashCode(this.errorCode.value))) * 31) + (this.exception != null ? this.exception.hashCode() : 0);
    }

    public final String toString() {
        // The raw nanosecond stamp is printed through TimeFormatter rather than as a bare long.
        String timestampStr = TimeFormatter.format(this.closingTimestamp);
        return "ClosingInfo(reason=" + this.reason + ", closingTimestamp=" + timestampStr + ", errorCode=" + this.errorCode + ", exception=" + this.exception + ")";
    }
}
