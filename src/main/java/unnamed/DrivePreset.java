/*
 * Immutable preset record with an id, label, built-in flag and template id, compared and hashed on
 * all four fields. A flags constructor fills in defaults, and STREET_PULL is a built-in preset
 * made through it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DrivePreset {

    /**
     * Flags 8 replaces the null template argument with "STREET_PULL", and since bit 4 is clear,
     * builtIn is true.
     */
    public static final DrivePreset STREET_PULL = new DrivePreset(8, "street_pull", "STREET PULL", null);

    public final String id;

    public final String label;

    public final boolean builtIn;

    public final String templateId;

    // flags bit 8 substitutes the default template id, bit 4 clears builtIn
    public DrivePreset(final int flags, final String id, final String label, final String templateId) {
        // Example: flags 12 gives template "STREET_PULL" and builtIn false. Flags 0 keeps the
        // given templateId, which must then be non-null.
        this(
                id,
                label,
                (flags & 8) != 0 ? "STREET_PULL" : templateId,
                (flags & 4) == 0
        );
    }

    public DrivePreset(final String id, final String label, final String templateId, final boolean isBuiltIn) {
        // Calling getClass on a null value throws, so a null id, label or templateId fails before
        // any field is set.
        id.getClass();
        label.getClass();
        templateId.getClass();
        this.id = id;
        this.label = label;
        this.builtIn = isBuiltIn;
        this.templateId = templateId;
    }

    public final boolean equals(final Object o) {
        if (this == o) return true;
        else if (!(o instanceof DrivePreset)) return false;

        final DrivePreset other = (DrivePreset) o;
        if (!Intrinsics.areEqual(this.id, other.id)) return false;
        else if (!Intrinsics.areEqual(this.label, other.label)) return false;
        else if (this.builtIn != other.builtIn) return false;
        else if (!Intrinsics.areEqual(this.templateId, other.templateId)) return false;
        else return true;
    }

    public final int hashCode() {
        // Combines id, label, builtIn and templateId with multiplier 31, the same four fields that
        // equals compares.
        int result = this.id.hashCode() * 31;
        result = PaintFactory.mixHash(result, 31, this.label);
        result = PaintFactory.mixHash(result, 31, this.builtIn);
        return result + this.templateId.hashCode();
    }

    public final String toString() {
        return PaintFactory.builderOf("DrivePreset(id=", this.id, ", label=", this.label, ", builtIn=")
                .append(this.builtIn)
                .append(", templateId=")
                .append(this.templateId)
                .append(")")
                .toString();
    }
}
