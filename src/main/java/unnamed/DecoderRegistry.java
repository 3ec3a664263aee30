package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import java.util.ArrayList;
import java.util.List;

/** Looks decoders up in the platform's codec list. */
public final class DecoderRegistry {
    private DecoderRegistry() {
    }

    /**
     * The decoders (never encoders) that support the mime type, in the platform's order. A secure
     * or tunneled query keeps only decoders that declare that feature.
     */
    public static List<MediaCodecInfo> findDecoders(String mimeType, boolean secure, boolean tunneling)
            throws DecoderQueryException {
        List<MediaCodecInfo> found = new ArrayList<>();
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (!type.equalsIgnoreCase(mimeType)) {
                        continue;
                    }
                    MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(type);
                    if (secure && !caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback)) {
                        continue;
                    }
                    if (tunneling && !caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback)) {
                        continue;
                    }
                    found.add(info);
                    break;
                }
            }
        } catch (RuntimeException e) {
            throw new DecoderQueryException(e);
        }
        return found;
    }
}
