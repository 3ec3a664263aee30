package unnamed;

import java.util.Locale;

/**
 * Turns one byte into two lowercase hex digits, so a joined SHA-256 digest reads as 64 hex
 * characters. Kinds 5 (file names) and 7 (source digests) both format this way.
 */
public final class ByteTransform implements ItemSelectionListener {
    public final int kind;

    public ByteTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        return String.format(Locale.ROOT, "%02x", ((Byte) obj) & 0xff);
    }
}
