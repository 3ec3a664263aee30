/*
 * A SafeParcelable that carries a version number and an AppTheme. writeToParcel writes the version
 * as field 2 and the theme as field 3 inside one object header, which is opened first and closed
 * last.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.AppTheme;

public final class ThemeResponse extends AbstractSafeParcelable {
    /**
     * Reading is handled by the shared IntParcelCreator with selector 17.
     */
    public static final Parcelable.Creator<ThemeResponse> CREATOR = new IntParcelCreator(17);
    public final int version;
    public final AppTheme theme;

    public ThemeResponse(int version, AppTheme theme) {
        this.version = version;
        this.theme = theme;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field 2 is declared with size 4, matching the single writeInt that follows.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeParcelable(parcel, 3, this.theme, flags);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
