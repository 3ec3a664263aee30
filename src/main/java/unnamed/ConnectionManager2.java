package unnamed;

import android.content.Context;

import java.util.HashSet;

/**
 * The camera provider's state behind ProcessCameraProvider: its lock, its camera registry (the
 * RegistrationStore of the device), the initialization and shutdown futures, the camera runtime
 * (BindingHolder) once initialized, and the keys of the cameras it bound.
 */
public final class ConnectionManager2 {
    public final Object lock = new Object();
    public RegistrationStore registry;
    /** The shared initialization future, built once. */
    public Object initFuture;
    /** The future of the last shutdown; initialization waits for it. */
    public Object configFuture = ImmediateFuture.SUCCESS;
    /** The BindingHolder set once initialization succeeded. */
    public Object binding;
    public Context context;
    public final HashSet<CameraKey> keys = new HashSet<>();
    public int operatingMode;

    /** Called when initialization succeeded: keeps the runtime and the application context. */
    public final void bind(BindingHolder holder, Context context) {
        this.binding = holder;
        this.context = context;
    }

    public static void setState(ConnectionManager2 manager, int mode) {
        manager.operatingMode = mode;
    }
}
