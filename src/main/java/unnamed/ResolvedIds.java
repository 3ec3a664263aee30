/*
 * Immutable bundle of resolved id lists and tables, with value equality, hashing and text form
 * over all ten fields. Only afRanges and afSingle are handled as possibly null when hashing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ResolvedIds {
    public final ArrayList iam;
    public final List fbkc;
    public final List flkc;
    public final List knockSum;
    /**
     * Kept as a LinkedHashMap, so its entries iterate in insertion order.
     */
    public final LinkedHashMap knockCyl;
    public final List afRanges;
    public final String afSingle;
    public final ArrayList flkcTableOffset;
    public final Map flkcTableCells;
    public final Set provisionalIds;

    /**
     * afRanges must be an ArrayList here, though the field is typed List.
     */
    public ResolvedIds(ArrayList iam, List fbkc, List flkc, List knockSum, LinkedHashMap knockCyl, ArrayList afRanges, String afSingle, ArrayList flkcTableOffset, Map flkcTableCells, Set provisionalIds) {
        // getClass serves as a null check: a null fbkc or knockSum throws here, at construction.
        fbkc.getClass();
        knockSum.getClass();
        this.iam = iam;
        this.fbkc = fbkc;
        this.flkc = flkc;
        this.knockSum = knockSum;
        this.knockCyl = knockCyl;
        this.afRanges = afRanges;
        this.afSingle = afSingle;
        this.flkcTableOffset = flkcTableOffset;
        this.flkcTableCells = flkcTableCells;
        this.provisionalIds = provisionalIds;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ResolvedIds)) return false;
        ResolvedIds that = (ResolvedIds) other;
        // Fields compared with equals on this side must be non-null; fbkc, knockSum, afRanges and
        // afSingle go through Intrinsics.areEqual, which also accepts null.
        if (!this.iam.equals(that.iam)) return false;
        if (!Intrinsics.areEqual(this.fbkc, that.fbkc)) return false;
        if (!this.flkc.equals(that.flkc)) return false;
        if (!Intrinsics.areEqual(this.knockSum, that.knockSum)) return false;
        if (!this.knockCyl.equals(that.knockCyl)) return false;
        if (!Intrinsics.areEqual(this.afRanges, that.afRanges)) return false;
        if (!Intrinsics.areEqual(this.afSingle, that.afSingle)) return false;
        if (!this.flkcTableOffset.equals(that.flkcTableOffset)) return false;
        if (!this.flkcTableCells.equals(that.flkcTableCells)) return false;
        return this.provisionalIds.equals(that.provisionalIds);
    }

    public int hashCode() {
        int h = this.iam.hashCode();
        h = h * 31 + this.fbkc.hashCode();
        h = h * 31 + this.flkc.hashCode();
        h = h * 31 + this.knockSum.hashCode();
        h = h * 31 + this.knockCyl.hashCode();
        // A null afRanges or afSingle adds 0 instead of a hash; every other field is hashed
        // directly.
        h = h * 31 + (this.afRanges == null ? 0 : this.afRanges.hashCode());
        h = h * 31 + (this.afSingle == null ? 0 : this.afSingle.hashCode());
        h = h * 31 + this.flkcTableOffset.hashCode();
        h = h * 31 + this.flkcTableCells.hashCode();
        h = h * 31 + this.provisionalIds.hashCode();
        return h;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ResolvedIds(iam=").append(this.iam);
        sb.append(", fbkc=").append(this.fbkc);
        sb.append(", flkc=").append(this.flkc);
        sb.append(", knockSum=").append(this.knockSum);
        sb.append(", knockCyl=").append(this.knockCyl);
        sb.append(", afRanges=").append(this.afRanges);
        sb.append(", afSingle=").append(this.afSingle);
        sb.append(", flkcTableOffset=").append(this.flkcTableOffset);
        sb.append(", flkcTableCells=").append(this.flkcTableCells);
        sb.append(", provisionalIds=").append(this.provisionalIds).append(')');
        return sb.toString();
    }
}
