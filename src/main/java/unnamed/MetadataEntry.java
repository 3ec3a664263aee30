package unnamed;

/**
 * One metadata item of a media file: a key with its raw value bytes, and the locale and type
 * indicators that an MP4 "mdta" entry stores beside them (type 23 is a 32-bit float).
 */
public class MetadataEntry {
    public final String key;
    public final byte[] value;
    public final int localeIndicator;
    public final int typeIndicator;

    public MetadataEntry(String key, byte[] value, int localeIndicator, int typeIndicator) {
        this.key = key;
        this.value = value;
        this.localeIndicator = localeIndicator;
        this.typeIndicator = typeIndicator;
    }
}
