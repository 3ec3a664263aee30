package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Result;

/**
 * Pairs a Status with its payload. h returns only the status.
 */
public final class StatusResult implements Result {
    public final Status status;
    public final ja0 payload;

    public StatusResult(Status status, ja0 payload) {
        this.status = status;
        this.payload = payload;
    }

    @Override
    public final Status h() {
        return status;
    }
}
