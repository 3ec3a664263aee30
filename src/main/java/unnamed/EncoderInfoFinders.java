package unnamed;

/**
 * Looks up the video encoder that records a given MIME type.
 */
public final class EncoderInfoFinders {
    public static final EncoderInfoFinders DEFAULT = new EncoderInfoFinders();

    private EncoderInfoFinders() {
    }

    /** Returns the name of an encoder for mimeType, or null when the device has none. */
    public String find(String mimeType) {
        android.media.MediaCodecList list = new android.media.MediaCodecList(android.media.MediaCodecList.REGULAR_CODECS);
        for (android.media.MediaCodecInfo info : list.getCodecInfos()) {
            if (!info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) return info.getName();
            }
        }
        return null;
    }
}
