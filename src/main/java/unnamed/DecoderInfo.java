package unnamed;

/**
 * Describes one decoder; decoder errors name it in their message.
 */
public final class DecoderInfo {
    public final String name;

    public DecoderInfo(String name) {
        this.name = name;
    }
}
