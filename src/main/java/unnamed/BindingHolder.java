package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The camera runtime of one application context, which ConnectionManager2 keeps once it is
 * initialized. Stand-in: the device camera is not rebuilt (see ProcessCameraProvider), so there is
 * no camera to enumerate and initialization succeeds at once; binding use cases then reports that
 * no camera is available.
 */
public final class BindingHolder {
    public final Object lock = new Object();
    public final Context context;
    public final Object configProvider;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Executor executor = MathUtil.directExecutor();
    /** The initialization future: done with no value. */
    public final PendingFuture binding = ImmediateFuture.SUCCESS;
    /** 3 initialized, 5 shut down (the values the provider's shutdown reads). */
    public int state = 3;
    public PendingFuture shutdownFuture;
    public final Lazy settingsCache;

    public BindingHolder(Context context, Object configProvider) {
        this.context = context;
        this.configProvider = configProvider;
        this.settingsCache = LazyKt.lazy(() -> new SettingsCache(context));
    }

    /** Stops an executor this runtime owns; a shared one is left running. */
    public static void shutdownExecutor(Executor executor) {
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdown();
        }
    }
}
