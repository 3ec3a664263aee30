/*
 * Immutable pair of output configs, with equality, hashing and text built from both members.
 */
package unnamed;

/**
 * Primary and secondary output configuration of the Dual Out setting.
 */
public final class DualOutConfig {
    public final OutputConfig primaryOutConfig;

    public final OutputConfig secondaryOutConfig;

    public DualOutConfig(OutputConfig outputConfig1, OutputConfig outputConfig2) {
        this.primaryOutConfig = outputConfig1;
        this.secondaryOutConfig = outputConfig2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof DualOutConfig) {
                DualOutConfig dualOutConfig = (DualOutConfig) obj;
                // Both configs must be non-null, since equals and hashCode call their methods
                // directly.
                return this.primaryOutConfig.equals(dualOutConfig.primaryOutConfig) && this.secondaryOutConfig.equals(dualOutConfig.secondaryOutConfig);

            }
            return false;

        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The primary hash is XORed with 1000003 and then multiplied by it before the secondary
        // hash is XORed in, so swapping the two configs usually changes the result.
        return (primaryOutConfig.hashCode() ^ 1000003) * 1000003 ^ this.secondaryOutConfig.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("DualOutConfig{primaryOutConfig=");
        builder.append(this.primaryOutConfig);
        builder.append(", secondaryOutConfig=");
        builder.append(this.secondaryOutConfig);
        builder.append("}");
        return builder.toString();
    }
}
