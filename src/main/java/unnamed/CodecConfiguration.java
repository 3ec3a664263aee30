package unnamed;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

/**
 * What a codec factory (CallInterceptor) needs to create, configure and start one codec. The
 * field names are the ones its callers read: backgroundPaint is the codec to create,
 * accentPaint the media format, labelPaint the crypto (null for clear content), surface the
 * output surface (null to decode into buffers), and footerPaint the loudness controller handed
 * on with the started codec (may be null).
 */
public final class CodecConfiguration {
    public final CodecInfo backgroundPaint;
    public final MediaFormat accentPaint;
    public final Surface surface;
    public final MediaCrypto labelPaint;
    public final Object footerPaint;

    public CodecConfiguration(CodecInfo codecInfo, MediaFormat format, Surface surface, MediaCrypto crypto, Object loudnessController) {
        this.backgroundPaint = codecInfo;
        this.accentPaint = format;
        this.surface = surface;
        this.labelPaint = crypto;
        this.footerPaint = loudnessController;
    }
}
