/*
 * Pairs a parameter definition with an integer address and a verified flag as an immutable value.
 * Its equality, hash and text all use exactly those three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TableEntry {
    public final ParameterDef item;
    public final int address;
    public final boolean verified;

    public TableEntry(ParameterDef item, int address, boolean verified) {
        // Rejects a null item.
        item.getClass();
        this.item = item;
        this.address = address;
        this.verified = verified;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TableEntry)) return false;
        TableEntry tableEntry = (TableEntry) obj;
        if (!Intrinsics.areEqual(this.item, tableEntry.item)) return false;
        if (this.address != tableEntry.address) return false;
        return this.verified == tableEntry.verified;
    }

    @Override
    public int hashCode() {
        // Built only from the fields equals compares, so equal entries hash alike. The item's hash
        // is multiplied by 31 before it is combined with the address.
        return Boolean.hashCode(this.verified) + CompatUtil.hashCombineInts(this.address, this.item.hashCode() * 31, 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Entry(item=");
        sb.append(this.item);
        sb.append(", address=");
        sb.append(this.address);
        sb.append(", verified=");
        // The flag and the closing ")" are handed to a helper that finishes the text.
        return PaintFactory.appendFlagAndClose(sb, this.verified, ")");
    }
}
