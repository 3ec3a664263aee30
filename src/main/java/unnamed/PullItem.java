/*
 * Value holder pairing a file with optional pull metadata and an optional parameter count, with
 * equality and hashing based on all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.io.File;

public final class PullItem {
    public final File file;
    public PullMetadata meta;
    /**
     * meta and paramCount are mutable, so changing either while the item sits in a hash-based set
     * or map changes its hash.
     */
    public Integer paramCount;

    public PullItem(final PullMetadata pullMetadata, final File file) {
        // getClass() throws NullPointerException for a null file, so file is never null and
        // hashCode can call it directly.
        file.getClass();
        this.file = file;
        this.meta = pullMetadata;
        this.paramCount = null;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof PullItem && Intrinsics.areEqual((Object)this.file, (Object)((PullItem)o).file) && Intrinsics.areEqual((Object)this.meta, (Object)((PullItem)o).meta) && Intrinsics.areEqual((Object)this.paramCount, (Object)((PullItem)o).paramCount));
    }

    @Override
    public final int hashCode() {
        final int hashCode = this.file.hashCode();
        final PullMetadata meta = this.meta;
        int hashCode2 = 0;
        int hashCode3;
        if (meta == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = meta.hashCode();
        }
        final Integer paramCount = this.paramCount;
        if (paramCount != null) {
            hashCode2 = paramCount.hashCode();
        }
        // A null meta or paramCount counts as 0; for example, hashes 1, 2 and 3 give (1*31+2)*31+3
        // = 1026.
        return (hashCode * 31 + hashCode3) * 31 + hashCode2;
    }

    @Override
    public final String toString() {
        return "PullItem(file=" + this.file + ", meta=" + this.meta + ", paramCount=" + this.paramCount + ")";
    }
}
