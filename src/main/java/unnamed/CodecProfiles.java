/*
 * Gathers MediaFormat MIME strings and codec profile-number lists for the codec tables; the lists
 * are handed to SynchronizedLazy as suppliers.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.util.Arrays;
import java.util.LinkedHashMap;

/** MIME types and profile lists of the codec-profile tables (ConfigFactory kinds 6 and 8). */
public final class CodecProfiles {

    public static final String MIME_VIDEO_PRIMARY = MediaFormat.MIMETYPE_VIDEO_HEVC;
    public static final String MIME_VIDEO_D = MediaFormat.MIMETYPE_VIDEO_VP9;
    public static final String MIME_VIDEO_E = MediaFormat.MIMETYPE_VIDEO_AV1;
    public static final String MIME_VIDEO_F = MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION;
    public static final String MIME_VIDEO_VP8 = MediaFormat.MIMETYPE_VIDEO_VP8;
    public static final String MIME_AUDIO_EXTRA = MediaFormat.MIMETYPE_AUDIO_OPUS;

    /**
     * Arrays.asList gives a fixed-size list: callers read the profiles in the order Baseline,
     * Main, High but cannot add or remove any.
     */
    public static final SynchronizedLazy AVC_PROFILES = new SynchronizedLazy(() -> Arrays.asList(
            MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline,
            MediaCodecInfo.CodecProfileLevel.AVCProfileMain,
            MediaCodecInfo.CodecProfileLevel.AVCProfileHigh));

    public static final SynchronizedLazy VP8_PROFILES = new SynchronizedLazy(() -> Arrays.asList(
            MediaCodecInfo.CodecProfileLevel.VP8ProfileMain));

    /**
     * Each call wraps its own new LinkedHashMap, so maps from separate calls share no entries, and
     * the backing map keeps insertion order.
     */
    public static ClusterMap emptyClusterMap() {
        return new ClusterMap(new LinkedHashMap());
    }
}
