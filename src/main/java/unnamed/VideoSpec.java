/*
 * Immutable description of video output made of a quality selector, an aspect ratio code and a
 * MIME type. equals compares only those three fields. hashCode and toString also include a frame
 * rate and a bitrate, both fixed at zero, so these extra slots never tell two specs apart.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class VideoSpec {
    public static final int NONE = 0;
    public final QualitySelector qualitySelector;
    public final int aspectRatio;
    public final String mimeType;

    static {
        QualitySelector selector = QualitySelector.DEFAULT;
        selector.getClass();
        new VideoSpec(selector, -1, "video/*");
    }

    public VideoSpec(QualitySelector qualitySelector, int i, String str) {
        // The selector and MIME type are null-checked through getClass(); the aspect ratio is
        // stored without a range check.
        qualitySelector.getClass();
        str.getClass();
        this.qualitySelector = qualitySelector;
        this.aspectRatio = i;
        this.mimeType = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoSpec)) {
            return false;
        }
        VideoSpec other = (VideoSpec) obj;
        QualitySelector selector = other.qualitySelector;
        if (Intrinsics.areEqual(this.qualitySelector, selector) && this.aspectRatio == other.aspectRatio && Intrinsics.areEqual(this.mimeType, other.mimeType)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes five slots: the selector, two constant zeros matching the zero frame rate and
        // bitrate shown by toString, the aspect ratio and the MIME type. The constants add the
        // same amount to every hash, so equal specs still hash equal.
        Object[] objArr = new Object[5];
        Integer num = 0;
        Integer num2 = 0;
        int i = this.aspectRatio;
        Integer num3 = i;
        String str = this.mimeType;
        objArr[0] = this.qualitySelector;
        objArr[1] = num;
        objArr[2] = num2;
        objArr[3] = num3;
        objArr[4] = str;
        return Objects.hash(objArr);
    }

    @Override
    public final String toString() {
        return "VideoSpec{qualitySelector=" + this.qualitySelector + ", encodeFrameRate=0, bitrate=0, aspectRatio=" + this.aspectRatio + ", mimeType=" + this.mimeType + "}";
    }
}
