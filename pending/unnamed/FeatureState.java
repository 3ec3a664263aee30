/*
 * Value holder that wraps a resolved MultiAdapter feature group as a supported result, with
 * equality based on that group.
 */
package unnamed;

public final class FeatureState implements SupportedResult {
    public final MultiAdapter featureGroup;

    public FeatureState(MultiAdapter featureGroup) {
        this.featureGroup = featureGroup;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeatureState)) {
            return false;
        }
        // Compares references, not equals(). hashCode uses the group's own hashCode, which stays
        // consistent because identical references always give equal hashes.
        return this.featureGroup == ((FeatureState) other).featureGroup;
    }

    @Override
    public final int hashCode() {
        return this.featureGroup.hashCode();
    }

    @Override
    public final String toString() {
        return "Supported(resolvedFeatureGroup=" + this.featureGroup + ")";
    }
}
