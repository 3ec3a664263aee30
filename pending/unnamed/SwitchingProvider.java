/*
 * Supplies one of the session's values, picked by the id given at construction; each get call
 * delegates to the matching provider held by the session.
 */
package unnamed;

public final class SwitchingProvider implements ValueSupplier {
    public final int id;
    public final CameraSession session;

    public SwitchingProvider(CameraSession session, int id) {
        this.id = id;
        this.session = session;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                return (CameraSessionModule) this.session.cameraSessionProvider.get();
            case 1:
                return (PreviewSurfaceHolder) this.session.previewSurfaceHolderProvider.get();
            // Every id other than 0 and 1, negatives included, falls through to the sync manager
            // provider.
            default:
                return (CameraSyncManager) this.session.cameraSyncManagerProvider.get();
        }
    }
}
