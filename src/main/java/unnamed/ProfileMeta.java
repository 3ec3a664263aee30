/*
 * Value object that names a profile by ecuId and name, with an optional connection selection;
 * equals, hashCode and toString all cover these three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileMeta {
    public final String ecuId;
    public final String name;
    /**
     * May be null. equals and hashCode handle a null selection, but they call methods on ecuId and
     * name directly, so those two must be non-null.
     */
    public final ConnectionSelection selection;

    public ProfileMeta(String ecuId, String name, ConnectionSelection selection) {
        this.ecuId = ecuId;
        this.name = name;
        this.selection = selection;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProfileMeta)) return false;
        ProfileMeta meta = (ProfileMeta) other;
        return this.ecuId.equals(meta.ecuId)
                && this.name.equals(meta.name)
                && Intrinsics.areEqual(this.selection, meta.selection);
    }

    @Override
    public final int hashCode() {
        // The selection hash is added last without a further multiply, and a null selection adds
        // 0.
        int hashCode = CompatUtil.hashCombineString(this.ecuId.hashCode() * 31, 31, this.name);
        ConnectionSelection selection = this.selection;
        return hashCode + (selection == null ? 0 : selection.hashCode());
    }

    @Override
    public final String toString() {
        // Renders as ProfileMeta(ecuId=…, name=…, selection=…) and prints null when there is no
        // selection.
        return StringFormatter.startBuilder("ProfileMeta(ecuId=", this.ecuId, ", name=", this.name, ", selection=")
                .append(this.selection).append(")").toString();
    }
}
