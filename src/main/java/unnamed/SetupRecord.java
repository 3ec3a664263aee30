/*
 * Holds one finished setup-wizard run as a value. Equality and the hash cover all four fields, so
 * two records match only when the wizard version, completion time and both ids agree.
 */
package unnamed;

import java.util.Objects;

/** A finished setup-wizard run for one vehicle profile: wizard version, when, and the ECU ids. */
public final class SetupRecord {
    public final int wizardVersion;
    public final long completedAtMs;
    public final String ecuId;
    public final String romId;

    public SetupRecord(int wizardVersion, long completedAtMs, String ecuId, String romId) {
        this.wizardVersion = wizardVersion;
        this.completedAtMs = completedAtMs;
        this.ecuId = ecuId;
        this.romId = romId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetupRecord)) {
            return false;
        }
        SetupRecord that = (SetupRecord) other;
        // ecuId and romId may be null; Objects.equals counts two nulls as equal and a null against
        // a non-null as different.
        return wizardVersion == that.wizardVersion && completedAtMs == that.completedAtMs
                && Objects.equals(ecuId, that.ecuId) && Objects.equals(romId, that.romId);
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal records always give equal
        // hashes.
        return Objects.hash(wizardVersion, completedAtMs, ecuId, romId);
    }

    @Override
    public final String toString() {
        return "SetupRecord(wizardVersion=" + wizardVersion + ", completedAtMs=" + completedAtMs + ", ecuId=" + ecuId + ", romId=" + romId + ")";
    }
}
