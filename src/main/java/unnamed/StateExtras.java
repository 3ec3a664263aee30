/*
 * Value holder for an optional car label and error message, with equals, hashCode and toString
 * over both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StateExtras {
    public final String carLabel;
    public final String errorMessage;

    /**
     * Mask bit 1 nulls the first string and bit 2 nulls the second, whatever was passed. Mask 3
     * leaves both null, and mask 0 keeps both.
     */
    public StateExtras(String str, int mask, String str2) {
        str = (mask & 1) != 0 ? null : str;
        str2 = (mask & 2) != 0 ? null : str2;
        this.carLabel = str;
        this.errorMessage = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StateExtras)) {
            return false;
        }
        StateExtras stateExtras = (StateExtras) obj;
        // areEqual is null-safe, so two null fields count as equal.
        if (!Intrinsics.areEqual(this.carLabel, stateExtras.carLabel)) {
            return false;
        }
        return Intrinsics.areEqual(this.errorMessage, stateExtras.errorMessage);
    }

    public final int hashCode() {
        String str = this.carLabel;
        // A null field hashes as 0. The result is the label hash times 31 plus the message hash,
        // so two null fields give 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.errorMessage;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public final String toString() {
        return PaintFactory.concat("StateExtras(carLabel=", this.carLabel, ", errorMessage=", this.errorMessage, ")");
    }
}
