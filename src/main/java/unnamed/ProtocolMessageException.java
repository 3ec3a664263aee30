package unnamed;

import java.io.IOException;

/** A protocol message could not be parsed. */
public class ProtocolMessageException extends IOException {
    public ProtocolMessageException(String message) {
        super(message);
    }
}
