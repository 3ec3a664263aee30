/*
 * Immutable value holding a parameter's id, name and unit. Equality, hashing and the text form are
 * all built from those three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data model for a single parameter entry with its id, name and unit.
 */
public final class ParamItem {

    public final String id;

    public final String name;

    public final String unit;

    public ParamItem(String id, String name, String unit) {
        // Each getClass call throws NullPointerException when its argument is null, so none of the
        // fields can hold null.
        id.getClass();
        name.getClass();
        unit.getClass();
        this.id = id;
        this.name = name;
        this.unit = unit;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ParamItem(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", unit=");
        return CompatUtil.appendTwoAndBuild(sb, this.unit, ")");
    }

    @Override
    public final int hashCode() {
        // Equal items get equal hashes because the hash mixes only id, name and unit, the same
        // fields equals compares.
        return this.unit.hashCode() + CompatUtil.hashCombineString(this.id.hashCode() * 31, 31, this.name);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParamItem)) {
            return false;
        }
        ParamItem rhs = (ParamItem) other;
        // Fields are checked in the order id, name, unit, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.id, rhs.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, rhs.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.unit, rhs.unit);
    }
}
