package unnamed;

import java.io.IOException;

/** A media stream that cannot be parsed: malformed content or an unsupported feature. */
public class ParserException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public ParserException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    /** A malformed container (data type 1). */
    public static ParserException create(Throwable cause, String message) {
        return new ParserException(message, cause, true, 1);
    }
}
