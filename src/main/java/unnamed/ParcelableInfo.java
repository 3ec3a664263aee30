package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableInfo> CREATOR = new CreatorFactory(26);
    public final int count;
    public final boolean enabled;
    public final boolean active;
    public final int mode;
    public final int level;

    public ParcelableInfo(int count, boolean enabled, boolean active, int mode, int level) {
        this.count = count;
        this.enabled = enabled;
        this.active = active;
        this.mode = mode;
        this.level = level;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value returned here must be passed to finishObjectHeader after the last field is
        // written.
        int bannerId = ParcelWriter.beginObjectHeader(out, 20293);
        // Every field gets a header with its id and a size of 4; booleans go out as int 1 or 0 to
        // fit that size.
        ParcelWriter.writeFieldHeader(out, 1, 4);
        out.writeInt(this.count);
        ParcelWriter.writeFieldHeader(out, 2, 4);
        out.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeFieldHeader(out, 3, 4);
        out.writeInt(this.active ? 1 : 0);
        ParcelWriter.writeFieldHeader(out, 4, 4);
        out.writeInt(this.mode);
        ParcelWriter.writeFieldHeader(out, 5, 4);
        out.writeInt(this.level);
        ParcelWriter.finishObjectHeader(out, bannerId);
    }
}
