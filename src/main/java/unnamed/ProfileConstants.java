/*
 * Holds shared line-ending constants: UTF-8 byte sequences for LF and CRLF, plus a newline
 * splitter.
 */
package unnamed;

public abstract class ProfileConstants {
    public static final ByteSequence newline = ByteSequence.fromUtf8("\n");

    public static final ByteSequence crlf = ByteSequence.fromUtf8("\r\n");

    public static final Splitter newlineSplitter = new Splitter("\n", 3);
}
