/*
 * Value holder pairing a surface edge with a list of output configs; the constructor fails on null
 * for either field, and equality, hashing and the string form all use both fields.
 */
package unnamed;

import java.util.List;

public final class SurfaceInput {
    public final List outConfigs;
    public final Disposable surfaceEdge;

    /**
     * surfaceEdge is checked first, so when both arguments are null the failure names surfaceEdge;
     * if failNull returns, the following throw null still raises a NullPointerException.
     */
    public SurfaceInput(Disposable disposable, List list) {
        if (disposable != null) {
            this.surfaceEdge = disposable;
            if (list != null) {
                this.outConfigs = list;
                return;
            } else {
                NullChecks.failNull("Null outConfigs");
                throw null;
            }
        }
        NullChecks.failNull("Null surfaceEdge");
        throw null;
    }

    public final boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (o instanceof SurfaceInput) {
            SurfaceInput surfaceInput = (SurfaceInput) o;
            if (!this.surfaceEdge.equals(surfaceInput.surfaceEdge) || !this.outConfigs.equals(surfaceInput.outConfigs)) {
                z = false;
            }
            return z;
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the edge hash with the constant 1000003 and then XORs in the list hash, so objects
        // that are equal under equals get equal hashes.
        return this.outConfigs.hashCode() ^ ((this.surfaceEdge.hashCode() ^ 1000003) * 1000003);
    }

    public final String toString() {
        return "In{surfaceEdge=" + this.surfaceEdge + ", outConfigs=" + this.outConfigs + "}";
    }
}
