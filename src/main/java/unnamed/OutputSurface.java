/*
 * Immutable value pairing an EGL surface with its width and height; equals and hashCode both use
 * all three fields, so equal instances always hash alike.
 */
package unnamed;

import android.opengl.EGLSurface;

public final class OutputSurface {
    public final EGLSurface eglSurface;
    public final int height;
    public final int width;

    public OutputSurface(EGLSurface surface, int w, int h) {
        if (surface == null) {
            NullChecks.failNull("Null eglSurface");
            // Reached only if failNull returns, and throwing null then raises
            // NullPointerException, so construction never completes with a null surface.
            throw null;
        }
        this.eglSurface = surface;
        this.width = w;
        this.height = h;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof OutputSurface) {
            OutputSurface that = (OutputSurface) o;
            return eglSurface.equals(that.eglSurface) && width == that.width && height == that.height;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes each field in with the multiplier 1000003, using the same fields that equals
        // compares.
        return (((eglSurface.hashCode() ^ 1000003) * 1000003) ^ width) * 1000003 ^ height;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OutputSurface{eglSurface=");
        sb.append(this.eglSurface);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        return PaintFactory.buildString(sb, this.height, "}");
    }
}
