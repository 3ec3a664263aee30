/*
 * Value wrapper around a set of flags whose equality, hash and string form all delegate to that
 * set, so two instances holding equal sets compare equal.
 */
package unnamed;

import java.util.Set;

public final class AdapterCapabilities {
    /**
     * Stored as given, not copied, so later changes to the caller's set show through here.
     */
    public final Set flags;

    public AdapterCapabilities(Set set) {
        this.flags = set;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdapterCapabilities)) {
            return false;
        }
        AdapterCapabilities adapterCapabilities = (AdapterCapabilities) other;
        return this.flags.equals(adapterCapabilities.flags);
    }

    public final int hashCode() {
        return this.flags.hashCode();
    }

    public final String toString() {
        return "AdapterCapabilities(flags=" + this.flags + ")";
    }
}
