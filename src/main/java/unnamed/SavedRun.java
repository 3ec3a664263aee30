/*
 * Engine state that wraps one RenderTarget; equality, hash code and text form all come from that
 * run, so two wrappers of equal runs are equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SavedRun extends EngineState {
    public final RenderTarget run;

    public SavedRun(RenderTarget run) {
        this.run = run;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SavedRun)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.run, ((SavedRun) obj).run)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.run.hashCode();
    }

    @Override
    public final String toString() {
        // Printed under the name Saved, not the class name.
        return "Saved(run=" + this.run + ')';
    }
}
