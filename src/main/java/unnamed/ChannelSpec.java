/*
 * Immutable description of one channel: identifiers, a field name, an offset, a DataType for
 * storage, two bit masks and a conversions map. equals compares all eight fields, hashCode folds
 * the same eight through the Hashing and PaintFactory helpers, and toString prints them under the
 * label Spec.
 */
package unnamed;

import java.util.Map;

/**
 * Contract. Specifies a channel.
 */
public final class ChannelSpec {
    /**
     * Arguments are stored without checks; a null id, name, field or conversions later makes
     * equals throw, and a null id, storage or conversions makes hashCode throw.
     */
    public ChannelSpec(String str, String str2, String str3, int i, DataType dataType, long j, int i2, Map map) {
        this.id = str;
        this.name = str2;
        this.field = str3;
        this.offset = i;
        this.storage = dataType;
        this.featureMask = j;
        this.inputMask = i2;
        this.conversions = map;
    }

    public final String id;
    public final String name;
    public final String field;
    public final int offset;
    public final DataType storage;
    public final long featureMask;
    public final int inputMask;
    public final Map conversions;

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChannelSpec) {
                ChannelSpec other = (ChannelSpec) o;
                if (id.equals(other.id) && name.equals(other.name) && field.equals(other.field)
                        && offset == other.offset && storage == other.storage && featureMask == other.featureMask
                        && inputMask == other.inputMask && conversions.equals(other.conversions)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Hashing.hashCombineString(Hashing.hashCombineString(this.id.hashCode() * 31, 31, this.name), 31, this.field);
        hash = Hashing.hashCombineInts(offset, hash, 31);
        hash = PaintFactory.hashCombineLong((storage.hashCode() + hash) * 31, 31, featureMask);
        hash = Hashing.hashCombineInts(inputMask, hash, 31);
        return conversions.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return PaintFactory.startBuilder("Spec(id=", id, ", name=", name, ", field=").append(field).append(", offset=")
                .append(offset).append(", storage=").append(storage).append(", featureMask=").append(featureMask)
                .append(", inputMask=").append(inputMask).append(", conversions=").append(conversions).append(")")
                .toString();
    }
}
