/*
 * Handles result messages on the looper's thread: code 1 hands a result to the callback stored in
 * a Pair, and code 2 forces a timeout status onto a pending result.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultHandler extends android.os.Handler {
    public ResultHandler(Looper looper, int i) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        // Message 1 carries a Pair. Message 2 carries a BasePendingResult, which is completed with
        // Status.RESULT_TIMEOUT. Other codes are ignored.
        int i = message.what;
        if (i == 1) {
            Pair pair = (Pair) message.obj;
            if (pair.first == null) {
                // A Pair with no callback ends handling after Preconditions.verify, so the result
                // reaches no callback.
                Preconditions.verify();
                return;
            }
            Result result = (Result) pair.second;
            try {
                ((ResultCallback) pair.first).onResult(result);
            } catch (RuntimeException e) {
                // If the callback throws, BasePendingResult.zal receives the result before the
                // same exception propagates.
                BasePendingResult.zal(result);
                throw e;
            }
        } else if (i != 2) {
            new Exception();
        } else {
            ((BasePendingResult) message.obj).forceFailureUnlessReady(Status.RESULT_TIMEOUT);
        }
    }
}
