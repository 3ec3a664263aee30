/*
 * Immutable description of a module: its version, sizes, configured feature bits and a map of
 * named addresses. The constructor turns four entries of that map into a ChannelLayout of
 * pointers. Equality, hashing and the text form use the five constructor values and leave out the
 * layout, which is derived from pointers.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class DimeModDescriptor {
    public final DimeModVersion version;
    public final int byteLength;
    public final int ramSize;
    public final ChannelLayout layout;
    public final long configuredFeatures;
    public final LinkedHashMap pointers;

    public DimeModDescriptor(DimeModVersion version, int byteLength, long configuredFeatures, int ramSize, LinkedHashMap pointers) {
        this.version = version;
        this.byteLength = byteLength;
        this.configuredFeatures = configuredFeatures;
        this.ramSize = ramSize;
        this.pointers = pointers;
        // pointers must hold the four address keys with Number values, or a cast fails here. Each
        // address becomes a Pointer paired with the constants 4, 2, 16 and 16 respectively.
        this.layout = new ChannelLayout(new Pointer(((Number)CollectionUtils.getValue(this.pointers, "activeFeaturesAddress")).intValue(), 4), new Pointer(((Number)CollectionUtils.getValue(this.pointers, "activeInputsAddress")).intValue(), 2), new Pointer(((Number)CollectionUtils.getValue(this.pointers, "currentErrorCodesAddress")).intValue(), 16), new Pointer(((Number)CollectionUtils.getValue(this.pointers, "memorizedErrorCodesAddress")).intValue(), 16));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DimeModDescriptor)) {
            return false;
        } else {
            DimeModDescriptor that = (DimeModDescriptor)other;

            // Uses the same five fields as hashCode, so equal descriptors hash alike.
            return this.version.equals(that.version) &&
                this.byteLength == that.byteLength &&
                this.configuredFeatures == that.configuredFeatures &&
                this.ramSize == that.ramSize &&
                this.pointers.equals(that.pointers);
        }
    }

    @Override
    public int hashCode() {
        int versionHash = this.version.hashCode();
        // The version hash is scaled by 31 before byteLength, configuredFeatures and ramSize are
        // folded in; the pointer map's hash is added last.
        int result = CompatUtil.hashCombineInts(byteLength, versionHash * 31, 31);
        result = PaintFactory.hashCombineLong(result, 31, configuredFeatures);
        result = CompatUtil.hashCombineInts(ramSize, result, 31);

        return result + this.pointers.hashCode();
    }

    @Override
    public String toString() {
        DimeModVersion version = this.version;
        int byteLength = this.byteLength;
        long configuredFeatures = this.configuredFeatures;
        int ramSize = this.ramSize;
        LinkedHashMap pointers = this.pointers;
        return "DimeModDescriptor(version=" + version + ", byteLength=" + byteLength + ", configuredFeatures=" + configuredFeatures + ", ramSize=" + ramSize + ", pointers=" + pointers + ")";
    }
}
