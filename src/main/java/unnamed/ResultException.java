package unnamed;

/** Thrown by a ListCallback that rejects the result list it received. */
public class ResultException extends Exception {
    public ResultException(String message) {
        super(message);
    }
}
