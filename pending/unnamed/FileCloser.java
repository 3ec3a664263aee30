/*
 * Closes a held ManagedResource and then its file descriptor, if there is one, and marks the
 * object closed. Any IO or errno failure goes to Checks.failWrapped and leaves the flags
 * unchanged.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public final class FileCloser {
    public Object closeable;
    public Object fileDescriptor;
    public boolean open;
    public boolean closed;

    public void close2() {
        try {
            // declares the checked exception so the catch below compiles
            if (false) {
                throw (java.io.IOException) null;
            }
            ((ManagedResource) closeable).close();
            FileDescriptor fd = (FileDescriptor) this.fileDescriptor;
            if (fd != null) {
                Os.close(fd);
            }
            // The flags change only after both closes have succeeded; a null descriptor is simply
            // skipped.
            closed = true;
            open = false;
        } catch (java.io.IOException | ErrnoException e) {
            Checks.failWrapped(e);
        }
    }
}
