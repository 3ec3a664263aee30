/*
 * Consumer that performs one of five cleanup or follow-up actions on a receiver and argument fixed
 * at construction. Modes 0 to 2 release surfaces or close resources. Mode 3 records the first
 * camera error and completes a completer. Any other mode looks up a content Uri's file path and
 * passes it to the media scanner. Only mode 3 and the default branch use the value given to
 * accept.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Surface;

public final class ResourceReleaseConsumer implements ValueConsumer {
    /**
     * Selects the branch in accept; every value outside 0 to 3 takes the media-scan branch.
     */
    public final int mode;
    public final Object receiver;
    public final Object argument;

    public ResourceReleaseConsumer(Object obj, int i, Object obj2) {
        this.mode = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                Surface surface = (Surface) this.receiver;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                surface.release();
                surfaceTexture.release();
                return;
            case 1:
                DeferredUpdater deferredUpdater = (DeferredUpdater) this.receiver;
                ClosableResource closableResource = (ClosableResource) this.argument;
                // The resource is closed before its surface mapping is removed. When no surface
                // was mapped, nothing more is released.
                closableResource.close();
                Surface removedSurface = (Surface) deferredUpdater.surfaces.remove(closableResource);
                if (removedSurface != null) {
                    SurfaceSlot surfaceSlot = deferredUpdater.slot;
                    // The slot's state and output reference are checked before the surface is
                    // handed back to it.
                    Guards.checkState(surfaceSlot.id, true);
                    Guards.checkNotNull(surfaceSlot.outputRef);
                    surfaceSlot.releaseSurface(removedSurface, true);
                    return;
                }
                return;
            case 2:
                SurfaceRegistry surfaceRegistry = (SurfaceRegistry) this.receiver;
                ClosableResource registryResource = (ClosableResource) this.argument;
                registryResource.close();
                Surface registrySurface = (Surface) surfaceRegistry.surfaces.remove(registryResource);
                if (registrySurface != null) {
                    SurfaceSlot registrySlot = surfaceRegistry.slot;
                    Guards.checkState(registrySlot.id, true);
                    Guards.checkNotNull(registrySlot.outputRef);
                    registrySlot.releaseSurface(registrySurface, true);
                    return;
                }
                return;
            case 3:
                CameraController cameraController = (CameraController) this.receiver;
                Completer completer = (Completer) this.argument;
                Throwable error = (Throwable) obj;
                // Only the first error is kept: once pendingError is set, later errors are ignored
                // and the completer is not completed again.
                if (cameraController.pendingError == null) {
                    if (error instanceof EventInfo) {
                        cameraController.state = 5;
                    } else {
                        cameraController.state = 6;
                    }
                    cameraController.pendingError = error;
                    cameraController.finish(true);
                    completer.complete(null);
                    return;
                }
                return;
            default:
                ScanHolder scanHolder = (ScanHolder) this.receiver;
                Context context = (Context) this.argument;
                Uri uri = (Uri) obj;
                // Uri.EMPTY means there is nothing to scan, so the method returns without
                // querying.
                if (!uri.equals(Uri.EMPTY)) {
                    ContentResolver contentResolver = scanHolder.config.resolver;
                    String[] projection = {"_data"};
                    String str = null;
                    Cursor query = null;
                    try {
                        try {
                            // Only the first row's _data column is read; a null cursor leaves the
                            // path null.
                            query = contentResolver.query(uri, projection, null, null, null);
                            if (query != null) {
                                int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                                query.moveToFirst();
                                str = query.getString(columnIndexOrThrow);
                            }
                        } catch (RuntimeException e) {
                            uri.toString();
                            e.toString();
                        }
                    } catch (Throwable th) {
                        if (query != null) {
                            query.close();
                        }
                        throw th;
                    }
                    // The cursor is closed here on the normal path and above on the rethrow path.
                    if (query != null) {
                        query.close();
                    }
                    if (str != null) {
                        // The scanner receives the file path, not the Uri.
                        MediaScannerConnection.scanFile(context, new String[]{str}, null, new ScanCompletedListener());
                        return;
                    } else {
                        uri.toString();
                        return;
                    }
                }
                return;
        }
    }
}
