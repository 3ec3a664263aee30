package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/** Context calls that exist from API 28 on; callers check the API level first. */
public final class ContextApi28 {
    private ContextApi28() {
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
