package unnamed;

/**
 * An audio restriction mode of the camera: 0 none, 1 vibration, 3 vibration and sound. Two
 * instances with the same code are equal.
 */
public final class AudioRestriction {
    public final int code;

    public AudioRestriction(int code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AudioRestriction && ((AudioRestriction) other).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return "AudioRestriction(code=" + code + ")";
    }
}
