/*
 * Builds Handlers that post asynchronous messages where the platform allows, and at class load
 * tries to wrap a main-looper Handler in a coroutine HandlerContext.
 */
package unnamed;

import kotlinx.coroutines.android.HandlerContext;
import kotlin.Result;
import kotlin.ResultKt;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;

public abstract class HandlerDispatcherHelper {
    private static volatile Choreographer choreographer;

    static {
        Object dispatcher;
        try {
            // Building the main-thread dispatcher is wrapped so a failure is captured as Result.Failure
            // instead of failing class initialization.
            dispatcher = new HandlerContext(createHandler(Looper.getMainLooper()), null);
        } catch (Throwable th) {
            dispatcher = ResultKt.createFailure(th);
        }
        // Null when building the context failed, otherwise the HandlerContext itself.
        HandlerContext mainDispatcher = (HandlerContext) (dispatcher instanceof Result.Failure ? null : dispatcher);
    }

    public static final Handler createHandler(Looper looper) {
        try {
            // On API 28 and above, the Handler.createAsync factory is invoked reflectively.
            if (Build.VERSION.SDK_INT >= 28) {
                Object asyncHandler = Handler.class.getDeclaredMethod("createAsync", Looper.class).invoke(null, looper);
                asyncHandler.getClass();
                return (Handler) asyncHandler;
            }
            Constructor<Handler> constructor;
            try {
                // Below API 28, the three-argument constructor with true as its last argument asks
                // for async messages; when that constructor is absent, an ordinary Handler is
                // returned instead.
                constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
            } catch (NoSuchMethodException unused) {
                return new Handler(looper);
            }
            return constructor.newInstance(looper, null, Boolean.TRUE);
        } catch (Throwable th) {
            // Any other reflective failure is rethrown unchecked as the throwable caught, without
            // further wrapping.
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
