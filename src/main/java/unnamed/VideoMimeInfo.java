/*
 * Pairs a video MIME type with an optional compatible profile, compared and hashed by both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VideoMimeInfo {
    public final VideoProfileInfo compatibleProfile;
    public final String mimeType;

    public VideoMimeInfo(String mimeType, VideoProfileInfo compatibleProfile) {
        this.mimeType = mimeType;
        this.compatibleProfile = compatibleProfile;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoMimeInfo)) {
            return false;
        }
        VideoMimeInfo videoMimeInfo = (VideoMimeInfo) other;
        // mimeType must be non-null since equals and hashCode call methods on it; a null
        // compatibleProfile is allowed and hashes to 0.
        return this.mimeType.equals(videoMimeInfo.mimeType) && Intrinsics.areEqual(this.compatibleProfile, videoMimeInfo.compatibleProfile);
    }

    public final int hashCode() {
        int result = CompatUtil.hashCombineInts(-1, this.mimeType.hashCode() * 31, 31);
        return result + (this.compatibleProfile == null ? 0 : this.compatibleProfile.hashCode());
    }

    public final String toString() {
        return "VideoMimeInfo(mimeType=" + this.mimeType + ", profile=-1, compatibleVideoProfile=" + this.compatibleProfile + ")";
    }
}
