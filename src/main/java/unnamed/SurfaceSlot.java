package unnamed;

import android.view.Surface;
import java.util.ArrayList;
import java.util.List;

/**
 * One output slot of a camera stream: id names it, outputRef is the output it feeds, and the
 * surfaces handed back through releaseSurface are kept until the slot takes them again.
 */
public final class SurfaceSlot {
    public final int id;
    public Object outputRef;
    public final List<Surface> released = new ArrayList<>();

    public SurfaceSlot(int id, Object outputRef) {
        this.id = id;
        this.outputRef = outputRef;
    }

    /** Takes a surface back; with release set the surface itself is released as well. */
    public void releaseSurface(Surface surface, boolean release) {
        released.add(surface);
        if (release) {
            surface.release();
        }
    }
}
