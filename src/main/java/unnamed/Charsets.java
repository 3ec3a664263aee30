package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The character sets the app reads and writes with. */
public final class Charsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset ASCII = StandardCharsets.US_ASCII;
    /** Single-byte text such as a VIN read from the ECU. */
    public static final Charset b = StandardCharsets.US_ASCII;

    private Charsets() {
    }
}
