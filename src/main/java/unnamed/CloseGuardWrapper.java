/*
 * Adapts android.util.CloseGuard to ResourceSink: write(s) opens the guard with s as the close
 * method's name, close marks it closed, and flush warns if it is still open.
 */
package unnamed;

import android.util.CloseGuard;

public final class CloseGuardWrapper implements ResourceSink
{
    public final CloseGuard closeGuard;
    
    public CloseGuardWrapper() {
        this.closeGuard = new CloseGuard();
    }
    
    @Override
    public final void flush() {
        this.closeGuard.warnIfOpen();
    }
    
    @Override
    public final void write(final String s) {
        this.closeGuard.open(s);
    }
    
    @Override
    public final void close() {
        this.closeGuard.close();
    }
}
