/*
 * Groups four output collections: a list of all outputs, a deferred map, an optional postview
 * output and an output-to-surface map. equals and hashCode compare all four by content, with
 * postviewOutput allowed to be null. The list and maps are mutable, so both methods follow
 * whatever they hold at the time of the call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class OutputConfigurations {

    public final ArrayList all;
    public final LinkedHashMap deferred;
    public final OutputHolder postviewOutput;
    public final LinkedHashMap outputSurfaceMap;

    @Override
    public final String toString() {
        return "OutputConfigurations(all=" + this.all + ", deferred=" + this.deferred + ", postviewOutput=" + this.postviewOutput + ", outputSurfaceMap=" + this.outputSurfaceMap + ")";
    }

    @Override
    public final int hashCode() {
        // The hash is ((all * 31 + deferred) * 31 + postview) * 31 + surface map, with a null
        // postview counting as 0, in the same field order equals checks.
        int result = this.all.hashCode() * 31;

        result = (this.deferred.hashCode() + result) * 31;

        OutputHolder postviewOutput = this.postviewOutput;
        result = (result + (postviewOutput == null ? 0 : postviewOutput.hashCode())) * 31;

        return this.outputSurfaceMap.hashCode() + result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {

            if (other instanceof OutputConfigurations) {
                OutputConfigurations that = (OutputConfigurations) other;
                if (this.all.equals(that.all) && this.deferred.equals(that.deferred) && Intrinsics.areEqual(this.postviewOutput, that.postviewOutput) && this.outputSurfaceMap.equals(that.outputSurfaceMap)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public OutputConfigurations(ArrayList all, LinkedHashMap deferred, OutputHolder postviewOutput, LinkedHashMap outputSurfaceMap) {
        super();
        this.all = all;
        this.deferred = deferred;
        this.postviewOutput = postviewOutput;
        this.outputSurfaceMap = outputSurfaceMap;
    }
}
