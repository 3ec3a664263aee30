package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * A small holder that several callers share: built from a context it names the app's GoPro
 * sidecar folder (Documents/EcuPulse/gopro) and the application context; built with a kind and
 * a target it listens to a future's outcome (kind 3: the camera provider's initialization).
 */
public final class FileTarget implements CompletionAction {
    public final int kind;
    public final Object target;
    public Object directory;
    public Object appContext;
    public Object callback;

    public FileTarget(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public FileTarget(Context context) {
        this.kind = 0;
        this.target = null;
        this.appContext = context.getApplicationContext();
        this.directory = new File(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse"), "gopro");
    }

    @Override
    public final boolean set(Object result) {
        return true;
    }

    /** A failed camera initialization is dropped, so the next request initializes again. */
    @Override
    public final boolean setException(Throwable error) {
        if (kind == 3) {
            ConnectionManager2 manager = (ConnectionManager2) target;
            synchronized (manager.lock) {
                manager.initFuture = null;
                manager.binding = null;
            }
        }
        return true;
    }
}
