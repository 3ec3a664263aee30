/*
 * Immutable value holding parameter counts by support status plus two flags, with field-wise
 * equals, hashCode and toString.
 */
package unnamed;

public final class EcuSupportSummary {
    public final int totalParams;
    public final int supportedParams;
    public final boolean knockAvailable;
    public final int provisionalParams;
    public final boolean romInDefinitions;
    public final int unverifiedParams;

    public EcuSupportSummary(
            int totalParams,
            int supportedParams,
            boolean knockAvailable,
            int provisionalParams,
            boolean romInDefinitions,
            int unverifiedParams
    ) {
        this.totalParams = totalParams;
        this.supportedParams = supportedParams;
        this.knockAvailable = knockAvailable;
        this.provisionalParams = provisionalParams;
        this.romInDefinitions = romInDefinitions;
        this.unverifiedParams = unverifiedParams;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equal only to another EcuSupportSummary whose six fields all match; the class is final,
        // so no subclass can take part in equality.
        if (o instanceof EcuSupportSummary && totalParams == ((EcuSupportSummary)o).totalParams && supportedParams == ((EcuSupportSummary)o).supportedParams && knockAvailable == ((EcuSupportSummary)o).knockAvailable && provisionalParams == ((EcuSupportSummary)o).provisionalParams && romInDefinitions == ((EcuSupportSummary)o).romInDefinitions && unverifiedParams == ((EcuSupportSummary)o).unverifiedParams) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines all six fields through CompatUtil helpers. It starts from totalParams times 31
        // and finishes by adding the hash of unverifiedParams. Every field that equals compares
        // feeds into the hash, so equal objects hash equally.
        return Integer.valueOf(unverifiedParams).hashCode() + CompatUtil.hashCombineBoolean(CompatUtil.hashCombineInts(provisionalParams, CompatUtil.hashCombineBoolean(CompatUtil.hashCombineInts(supportedParams, Integer.valueOf(totalParams).hashCode() * 31, 31), 961, knockAvailable), 31), 31, romInDefinitions);
    }

    @Override
    public final String toString() {
        // The text always reports aliasRomId=null, a label with no backing field here, so anything
        // that reads this output should not expect that value to change.
        return "EcuSupportSummary(totalParams=" + totalParams + ", supportedParams=" + supportedParams + ", knockAvailable=" + knockAvailable + ", aliasRomId=null, provisionalParams=" + provisionalParams + ", romInDefinitions=" + romInDefinitions + ", unverifiedParams=" + unverifiedParams + ")";
    }
}
