/*
 * Groups a primary and a secondary SurfaceEdge with a list of output configs as a value object.
 * The constructor rejects a null edge, and equals, hashCode and toString all read the fields
 * directly.
 */
package unnamed;

import androidx.camera.core.processing.SurfaceEdge;

import java.util.ArrayList;

/**
 * equals and hashCode cover all three fields; hashCode uses the 1000003 multiply-xor chain.
 */
public final class SurfaceEdgePair {
    public final SurfaceEdge primarySurfaceEdge;
    public final SurfaceEdge secondarySurfaceEdge;
    public final ArrayList outConfigs;

    /**
     * Primary is checked first, so when both are null the failure names primarySurfaceEdge.
     * outConfigs is not checked.
     */
    public SurfaceEdgePair(SurfaceEdge primarySurfaceEdge, SurfaceEdge secondarySurfaceEdge, ArrayList outConfigs) {
        if (primarySurfaceEdge != null) {
            this.primarySurfaceEdge = primarySurfaceEdge;
            if (secondarySurfaceEdge == null) {
                NullChecks.failNull("Null secondarySurfaceEdge");
                // If failNull returns, throw null raises a NullPointerException, so no instance is
                // ever built with a null edge.
                throw null;
            } else {
                this.secondarySurfaceEdge = secondarySurfaceEdge;
                // The list is stored as the same object that was passed in, so later changes to it
                // change equality and the hash.
                this.outConfigs = outConfigs;
                return;
            }
        } else {
            NullChecks.failNull("Null primarySurfaceEdge");
            throw null;
        }
    }

    public final boolean equals(Object other) {
        // Same-instance comparison returns true before any field is compared.
        if (other != this) {

            // instanceof is false for null and for any other type, so both cases reach return
            // false.
            if (other instanceof SurfaceEdgePair) {
                final SurfaceEdgePair that = (SurfaceEdgePair) other;
                return this.primarySurfaceEdge.equals(that.primarySurfaceEdge)
                        && this.secondarySurfaceEdge.equals(that.secondarySurfaceEdge)
                        && this.outConfigs.equals(that.outConfigs);
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The order of the fields matters, so swapping the primary and secondary edges generally
        // changes the result. The int multiplications wrap on overflow.
        return ((((this.primarySurfaceEdge.hashCode() ^ 1000003) * 1000003) ^ this.secondarySurfaceEdge.hashCode()) * 1000003) ^ this.outConfigs.hashCode();
    }

    public final String toString() {
        // The output starts with the prefix In{ instead of the class name, followed by the three
        // fields in declaration order.
        return "In{primarySurfaceEdge=" + this.primarySurfaceEdge + ", secondarySurfaceEdge=" + this.secondarySurfaceEdge + ", outConfigs=" + this.outConfigs + "}";
    }
}
