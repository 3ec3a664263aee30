package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.wearable.DataItem;

/**
 * Pairs a Status with its payload. getStatus returns only the status.
 */
public final class StatusResult implements Result {
    public final Status status;
    public final DataItem payload;

    public StatusResult(Status status, DataItem payload) {
        this.status = status;
        this.payload = payload;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
