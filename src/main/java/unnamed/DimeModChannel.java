/*
 * Holds an immutable description of a channel: id, name, address, storage type, named unit
 * conversions and runtime requirements. equals compares every field and hashCode mixes the same
 * fields, so equal channels hash alike. toString lists all fields in declaration order.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class DimeModChannel {

    /**
     * A fixed set of four ids, built once when the class loads.
     */
    public static final Set SPECIAL_IDS = ByteArrayUtils.toSet(new String[]{"DM204", "DM029", "DM02A", "DM02B"});
    public final String channelId;
    public final String channelName;
    public final int address;
    public final DataType storage;
    /**
     * Compared with Map.equals, so two channels with the same mappings are equal whatever their
     * insertion order.
     */
    public final Map<String, UnitType> conversions;
    public final long requiredRuntimeFeatures;
    public final int requiredRuntimeInputs;

    /**
     * Id, name, storage and conversions must be non-null, because equals and hashCode call methods
     * on them.
     */
    public DimeModChannel(String channelId, String channelName, int channelRequired, DataType channelStorage, Map<String, UnitType> channelStrings, long channelLong, int channelInt) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.address = channelRequired;
        this.storage = channelStorage;
        this.conversions = channelStrings;
        this.requiredRuntimeFeatures = channelLong;
        this.requiredRuntimeInputs = channelInt;
    }

    public final boolean equals(Object obj) {
        // Each mismatch returns false at once; reaching the end means all seven fields matched.
        if (this != obj) {
            if (!(obj instanceof DimeModChannel)) {
                return false;
            }

            DimeModChannel dimeModChannel = (DimeModChannel) obj;
            if (!this.channelId.equals(dimeModChannel.channelId)) {
                return false;
            }

            if (!this.channelName.equals(dimeModChannel.channelName)) {
                return false;
            }

            if (this.address != dimeModChannel.address) {
                return false;
            }

            // Storage is compared by identity, not with equals.
            if (this.storage != dimeModChannel.storage) {
                return false;
            }

            if (!this.conversions.equals(dimeModChannel.conversions)) {
                return false;
            }

            if (this.requiredRuntimeFeatures != dimeModChannel.requiredRuntimeFeatures) {
                return false;
            }

            if (this.requiredRuntimeInputs != dimeModChannel.requiredRuntimeInputs) {
                return false;
            }
        }

        return true;
    }

    public final int hashCode() {
        // Folds the fields in the order id, name, address, storage, conversions, features, inputs,
        // multiplying by 31 between steps, so every field that equals checks contributes.
        int hash = (this.storage.hashCode() + CompatUtil.hashCombineInts(this.address, CompatUtil.hashCombineString(this.channelId.hashCode() * 31, 31, this.channelName), 31)) * 31;
        return Integer.hashCode(this.requiredRuntimeInputs) + PaintFactory.hashCombineLong((this.conversions.hashCode() + hash) * 31, 31, this.requiredRuntimeFeatures);
    }

    public final String toString() {
        String id = this.channelId;
        String name = this.channelName;
        int addr = this.address;
        DataType storageType = this.storage;
        Map conversionMap = this.conversions;
        long features = this.requiredRuntimeFeatures;
        int inputs = this.requiredRuntimeInputs;
        StringBuilder sb = PaintFactory.concatBuilder("DimeModChannel(id=", id, ", name=", name, ", address=");
        sb.append(addr);
        sb.append(", storage=");
        sb.append(storageType);
        sb.append(", conversions=");
        sb.append(conversionMap);
        sb.append(", requiredRuntimeFeatures=");
        sb.append(features);
        sb.append(", requiredRuntimeInputs=");
        sb.append(inputs);
        sb.append(")");
        return sb.toString();
    }

}
