/*
 * An immutable value naming a container code with optional video and audio MIME types; equals,
 * hashCode and toString all use the three fields, and a null MIME type is compared and hashed as a
 * value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FormatCombo {

    public final int container;

    public final String videoMime;

    public final String audioMime;

    public FormatCombo(String videoMime, int container, String audioMime) {
        this.container = container;
        this.videoMime = videoMime;
        this.audioMime = audioMime;
        // Checked after the fields are set but before the constructor returns, so no instance with
        // both tracks null is handed out.
        if (videoMime == null && audioMime == null) {
            throw new IllegalArgumentException("FormatCombo must have at least one valid track. Both videoMime and audioMime cannot be null.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof FormatCombo) {
            FormatCombo formatCombo = (FormatCombo) obj;
            if (this.container == formatCombo.container && Intrinsics.areEqual(this.videoMime, formatCombo.videoMime) && Intrinsics.areEqual(this.audioMime, formatCombo.audioMime)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For container 2, a null videoMime and audio hash h, this gives (2*31 + 0)*31 + h = 1922
        // + h.
        int iHashCode = Integer.hashCode(this.container) * 31;
        String str = this.videoMime;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.audioMime;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "FormatCombo(container=" + this.container + ", videoMime=" + this.videoMime + ", audioMime=" + this.audioMime + ")";
    }
}
