package unnamed;

/** The muxer could not take a track or a sample. */
public class MuxerException extends Exception {
    public MuxerException(String message, Throwable cause) {
        super(message, cause);
    }
}
