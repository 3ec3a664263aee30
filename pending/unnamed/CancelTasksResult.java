/*
 * Delivers a status reply as a StatusResult and, on failure, cancels the FutureTasks it was given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.FutureTask;

public final class CancelTasksResult extends StatusCallback2 {
    public final ArrayList tasks;

    public CancelTasksResult(ClientHandle clientHandle, ArrayList arrayList) {
        super(clientHandle);
        tasks = arrayList;
    }

    @Override
    public final void onResult(StatusReply reply) {
        int statusCode = reply.statusCode;
        deliver(new StatusResult(StatusCodes.fromCode(statusCode), reply.payload));
        // Only a zero code leaves the tasks running; any other code cancels each of them with
        // interruption, after the result has already been delivered.
        if (statusCode != 0) {
            for (Object obj : tasks) {
                ((FutureTask) obj).cancel(true);
            }
        }
    }
}
