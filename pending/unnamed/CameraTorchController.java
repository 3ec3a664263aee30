/*
 * Receives torch state changes for a camera and holds a lazily built torch value plus the session
 * provider given at construction.
 */
package unnamed;

import androidx.camera.camera2.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;

public final class CameraTorchController implements TorchStateListener {
    
    public final SynchronizedLazy lazyTorch;
    public final SessionProvider provider;
    // True when the device reports the torch-closed-after-capture quirk.
    public static final boolean torchClosedQuirk = (TelemetryHub.getAll().findItemOfExactType(TorchIsClosedAfterImageCapturingQuirk.class) != null);

    @Override
    public final void onTorchStateChanged(int state) {
        ((AppWiring) this.lazyTorch.getValue()).getClass();
    }

    public CameraTorchController(CameraContext camera, SessionProvider sessionProvider, MainThreadScope mainScope, TorchSettings torchSettings) {
        // Each getClass() call throws NullPointerException for a null argument before any field is
        // set.
        camera.getClass();
        sessionProvider.getClass();
        mainScope.getClass();
        torchSettings.getClass();
        this.provider = sessionProvider;
        new SynchronizedLazy(new TorchStateSource(camera, 1));
        // The callback receives this controller, and the value is built only when first requested,
        // not during construction.
        this.lazyTorch = new SynchronizedLazy(new TorchStateCallback(7, this));
    }
}
