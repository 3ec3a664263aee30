/*
 * Result that pairs a Status with an accompanying data object and reports that status unchanged
 * through getStatus.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class FailedResult implements Result {
    public final Status status;
    public final Labeled data;

    public FailedResult(Status status, ResultData data) {
        this.status = status;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
