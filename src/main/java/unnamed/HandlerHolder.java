/*
 * Pairs a MediaSourceEventListener callback with an Android Handler; both fields start null.
 */
package unnamed;

import android.os.Handler;

public final class HandlerHolder {
    public MediaSourceEventListener callback;

    public Handler handler;
}
