package unnamed;

/**
 * How audio is written to the output: the bytes of one frame (-1 when the output is encoded and
 * has no fixed frame size) and the output's format.
 */
public final class OutputConfig {
    public final int bytesPerFrame;
    public final Object format;

    public OutputConfig(int bytesPerFrame, Object format) {
        this.bytesPerFrame = bytesPerFrame;
        this.format = format;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OutputConfig)) {
            return false;
        }
        OutputConfig that = (OutputConfig) other;
        return bytesPerFrame == that.bytesPerFrame && java.util.Objects.equals(format, that.format);
    }

    @Override
    public int hashCode() {
        return 31 * bytesPerFrame + java.util.Objects.hashCode(format);
    }
}
