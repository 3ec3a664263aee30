package unnamed;

/**
 * Makes the decoder for a subtitle format, and says which formats it supports.
 */
public interface SubtitleDecoderFactory {
    boolean supportsFormat(Format format);

    int getFormatSupport(Format format);

    Object createSubtitleDecoder(Format format);
}
