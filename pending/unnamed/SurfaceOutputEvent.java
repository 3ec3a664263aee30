/*
 * Value object holding a ClosableResource, whose equality is reference identity of that resource
 * and whose event code is fixed at 0.
 */
package unnamed;

public final class SurfaceOutputEvent {
    public final ClosableResource surfaceOutput;

    public SurfaceOutputEvent(ClosableResource surfaceOutput) {
        this.surfaceOutput = surfaceOutput;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SurfaceOutputEvent)) {
            return false;
        }
        SurfaceOutputEvent surfaceOutputEvent = (SurfaceOutputEvent) obj;
        // Compares by reference, so two events over equal but distinct resources are not equal.
        return this.surfaceOutput == surfaceOutputEvent.surfaceOutput;
    }

    @Override
    public final int hashCode() {
        // Events that are equal share one resource, so they also share this hash.
        return this.surfaceOutput.hashCode() ^ 0xd5009d89;
    }

    @Override
    public final String toString() {
        return "Event{eventCode=" + 0 + ", surfaceOutput=" + this.surfaceOutput + "}";
    }
}
