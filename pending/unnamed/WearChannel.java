/*
 * Parcelable value holding a channel's token, node id and path, none of them null. Equality
 * compares all three fields while the hash uses only the token, which stays consistent because
 * equal channels always share a token. toString shortens long tokens, and writeToParcel writes the
 * fields under numbered ids inside a header.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

public final class WearChannel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<WearChannel> CREATOR = new ShortParcelCreator(2);
    public final String token;
    public final String nodeId;
    public final String path;

    public WearChannel(String str, String str2, String str3) {
        // getClass() throws NullPointerException for a null argument, so a channel never holds a
        // null field.
        str.getClass();
        this.token = str;
        str2.getClass();
        this.nodeId = str2;
        str3.getClass();
        this.path = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WearChannel)) {
            return false;
        }
        WearChannel wearChannel = (WearChannel) obj;
        return this.token.equals(wearChannel.token) && ParcelWriter.equal(wearChannel.nodeId, this.nodeId) && ParcelWriter.equal(wearChannel.path, this.path);
    }

    @Override
    public final int hashCode() {
        return this.token.hashCode();
    }

    @Override
    public final String toString() {
        String str = this.token;
        int i = 0;
        // Sums the char codes of the untrimmed token; the sum is printed only when the token is
        // shortened.
        for (int i2 = 0; i2 < str.length(); i2++) {
            i += str.charAt(i2);
        }
        String strTrim = str.trim();
        // Long tokens are shortened to their ends plus a character checksum.
        if (strTrim.length() > 25) {
            // For a 30-character trimmed token this gives its first 10 characters, "...", its last
            // 10, then "::" and the sum.
            strTrim = String.valueOf(strTrim.substring(0, 10)).concat("...") + strTrim.substring(strTrim.length() - 10, strTrim.length()) + "::" + i;
        }
        String str2 = this.nodeId;
        String str3 = this.path;
        StringBuilder sb = new StringBuilder(strTrim.length() + 23 + String.valueOf(str2).length() + 7 + String.valueOf(str3).length() + 1);
        sb.append("Channel{token=");
        sb.append(strTrim);
        sb.append(", nodeId=");
        sb.append(str2);
        sb.append(", path=");
        sb.append(str3);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int iBeginHeader = ParcelWriter.beginHeader(parcel, 20293);
        // Each field goes under its own id, 2 to 4, between beginHeader and finishHeader, and
        // finishHeader gets the position beginHeader returned.
        ParcelWriter.writeString(parcel, 2, this.token);
        ParcelWriter.writeString(parcel, 3, this.nodeId);
        ParcelWriter.writeString(parcel, 4, this.path);
        ParcelWriter.finishHeader(parcel, iBeginHeader);
    }
}
