/*
 * Holds a DimeMod version as major, minor and build numbers, with value equality, a hash over all
 * three numbers and a short readable form.
 */
package unnamed;

public final class DimeModVersion {
    public final int major;
    public final int minor;
    public final int build;

    public DimeModVersion(int major, int minor, int build) {
        // No range checks; each number is stored as given, negatives included.
        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    /**
     * Equal only when major, minor and build all match.
     */
    public final boolean equals(Object obj) {
        // The same instance skips the field checks and is equal at once.
        if (this != obj) {
            if (!(obj instanceof DimeModVersion)) {
                return false;
            }

            DimeModVersion version2 = (DimeModVersion) obj;
            // Fields are checked major, then minor, then build; the first mismatch returns false.
            if (this.major != version2.major) {
                return false;
            }

            if (this.minor != version2.minor) {
                return false;
            }

            if (this.build != version2.build) {
                return false;
            }
        }

        return true;
    }

    public final int hashCode() {
        // Combines all three numbers, so equal versions get equal hashes.
        return Integer.hashCode(this.build) + CompatUtil.hashCombineInts(this.minor, Integer.hashCode(this.major) * 31, 31);
    }

    public final String toString() {
        // Version 2, 5, 130 prints "2.5 build 130".
        return major + "." + minor + " build " + build;
    }
}
