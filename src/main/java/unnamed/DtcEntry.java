/*
 * Carries one trouble-code definition as a value, with equals, hashCode and toString over all five
 * fields, so entries can be compared, hashed or logged.
 */
package unnamed;

import java.util.Objects;

/**
 * A trouble code from a definition file: code, description, the addresses of its temporary and
 * memorized flags (null when not given) and the bit within them.
 */
public final class DtcEntry {
    public final String code;
    public final String description;
    public final Integer tmpAddress;
    public final Integer memAddress;
    public final int bit;

    public DtcEntry(String code, String description, Integer tmpAddress, Integer memAddress, int bit) {
        this.code = code;
        this.description = description;
        this.tmpAddress = tmpAddress;
        this.memAddress = memAddress;
        this.bit = bit;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DtcEntry)) {
            return false;
        }
        DtcEntry that = (DtcEntry) other;
        // The flag addresses go through Objects.equals, so two nulls count as equal; code and
        // description are compared directly, which needs a non-null code on this side.
        return code.equals(that.code) && description.equals(that.description) && Objects.equals(tmpAddress, that.tmpAddress)
                && Objects.equals(memAddress, that.memAddress) && bit == that.bit;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal entries always give equal
        // hashes.
        return Objects.hash(code, description, tmpAddress, memAddress, bit);
    }

    @Override
    public String toString() {
        return "DtcEntry(code=" + code + ", description=" + description + ", tmpAddress=" + tmpAddress + ", memAddress=" + memAddress + ", bit=" + bit + ")";
    }
}
