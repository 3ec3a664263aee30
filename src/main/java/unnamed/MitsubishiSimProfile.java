/*
 * Holds the nine settings of one simulated ECU profile, the mode23 fields and the mut fields, as
 * immutable values with equals, hashCode and toString over all of them. The constructor takes a
 * bit mask whose set bits pick defaults in place of some arguments.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MitsubishiSimProfile {
    public final String mode23RomId;
    public final String mode23LayoutKey;
    public final int mode23Shift;
    public final AddressMode mode23Format;
    public final boolean supportsA0;
    public final boolean mutRawKline;
    public final MutTable mutTable;
    public final int mutSerialBaud;
    public final int mutEcuId;

    /**
     * Mask bits: 1 nulls str, 64 uses MutTable.EVO, 16 forces supportsA0 false, 128 sets baud
     * 15625 and 256 sets ecu id 58547, while bits 2, 4 and 32 choose between two fixed outcomes.
     * For example, mask 449 (1+64+128+256) gives a null ROM id, layout key "58010005", shift 16,
     * the passed supportsA0, raw K-line true, baud 15625 and ecu id 58547.
     */
    public MitsubishiSimProfile(String str, boolean z, MutTable ecuFamily, int i, int i2, int i3) {
        if ((i3 & 1) != 0) {
            str = null;
        }
        if ((i3 & 64) != 0) {
            ecuFamily = MutTable.EVO;
        }
        // Bit 2 set copies str, already null if bit 1 was set; bit 2 clear gives the fixed key.
        String layoutKey = (i3 & 2) != 0 ? str : "58010005";
        // Bit 4 set gives shift 0; clear gives 16.
        int i4 = (i3 & 4) != 0 ? 0 : 16;
        if ((i3 & 16) != 0) {
            z = false;
        }
        // No argument feeds this flag: bit 32 clear makes it true, and set makes it false.
        boolean z2 = (i3 & 32) == 0;
        i = (i3 & 128) != 0 ? 15625 : i;
        i2 = (i3 & 256) != 0 ? 58547 : i2;
        // Every instance gets ADDR3_LEN; the format is not taken from the caller.
        AddressMode addressMode = AddressMode.ADDR3_LEN;
        this.mode23RomId = str;
        this.mode23LayoutKey = layoutKey;
        this.mode23Shift = i4;
        this.mode23Format = addressMode;
        this.supportsA0 = z;
        this.mutRawKline = z2;
        this.mutTable = ecuFamily;
        this.mutSerialBaud = i;
        this.mutEcuId = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MitsubishiSimProfile)) {
            return false;
        }
        MitsubishiSimProfile mitsubishiSimProfile = (MitsubishiSimProfile) obj;
        return Intrinsics.areEqual(this.mode23RomId, mitsubishiSimProfile.mode23RomId) && Intrinsics.areEqual(this.mode23LayoutKey, mitsubishiSimProfile.mode23LayoutKey) && this.mode23Shift == mitsubishiSimProfile.mode23Shift && this.mode23Format == mitsubishiSimProfile.mode23Format && this.supportsA0 == mitsubishiSimProfile.supportsA0 && this.mutRawKline == mitsubishiSimProfile.mutRawKline && this.mutTable == mitsubishiSimProfile.mutTable && this.mutSerialBaud == mitsubishiSimProfile.mutSerialBaud && this.mutEcuId == mitsubishiSimProfile.mutEcuId;
    }

    public final int hashCode() {
        String str = this.mode23RomId;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.mode23LayoutKey;
        // Folds the same nine fields that equals compares, with a null string counting as 0 and a
        // factor of 31 between steps.
        return Integer.hashCode(this.mutEcuId) + CompatUtil.hashCombineInts(this.mutSerialBaud, (this.mutTable.hashCode() + CompatUtil.hashCombineBoolean(CompatUtil.hashCombineBoolean((this.mode23Format.hashCode() + CompatUtil.hashCombineInts(this.mode23Shift, (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31, 31)) * 31, 31, this.supportsA0), 31, this.mutRawKline)) * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MitsubishiSimProfile(mode23RomId=");
        sb.append(this.mode23RomId);
        sb.append(", mode23LayoutKey=");
        sb.append(this.mode23LayoutKey);
        sb.append(", mode23Shift=");
        sb.append(this.mode23Shift);
        sb.append(", mode23Format=");
        sb.append(this.mode23Format);
        sb.append(", supportsA0=");
        sb.append(this.supportsA0);
        sb.append(", mutRawKline=");
        sb.append(this.mutRawKline);
        sb.append(", mutTable=");
        sb.append(this.mutTable);
        sb.append(", mutSerialBaud=");
        sb.append(this.mutSerialBaud);
        sb.append(", mutEcuId=");
        return PaintFactory.finishBuilder(sb, this.mutEcuId, ")");
    }
}
