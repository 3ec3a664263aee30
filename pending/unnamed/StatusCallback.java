/*
 * Completes a CompletionSource from a status callback, in one of two modes chosen by the
 * constructor used.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusCallback implements ResultConsumer {
    /**
     * 0 when built with a TelemetryClient, 1 otherwise; picks the branch in accept3.
     */
    public final int kind;
    public final CompletionSource source;

    public StatusCallback(TelemetryClient client, CompletionSource completionSource) {
        this.kind = 0;
        source = completionSource;
    }

    public StatusCallback(CompletionSource completionSource) {
        this.kind = 1;
        source = completionSource;
    }

    @Override
    public final void accept3(Object obj) {
        switch (kind) {
            case 0:
                CodedStatus codedStatus = (CodedStatus) obj;
                Status status = codedStatus.status;
                Integer num = codedStatus.value;
                // A code of zero or below counts as success and completes with the carried
                // Integer, e.g. code 0 with value 7 yields 7; any positive code fails with a
                // StatusException.
                if (status.getStatusCode() <= 0) {
                    source.setResult(num);
                    return;
                } else {
                    source.setException(new StatusException(status));
                    return;
                }
            default:
                Status status2 = (Status) obj;
                int i = status2.getStatusCode();
                // Only codes 0 and 4001 succeed, completing with null; every other code fails with
                // a StatusException.
                if (i == 0 || i == 4001) {
                    source.setResult(null);
                    return;
                } else {
                    source.setException(new StatusException(status2));
                    return;
                }
        }
    }
}
