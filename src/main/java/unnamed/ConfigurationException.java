/*
 * Exception that wraps a cause with an integer error code, optionally with a message, both passed
 * to BaseWrappedException.
 */
package unnamed;

public final class ConfigurationException extends BaseWrappedException
{

    public ConfigurationException(final Exception cause, final int errorCode) {
        super(cause, errorCode);
    }

    public ConfigurationException(final String message, final Exception cause, final int errorCode) {
        super(message, cause, errorCode);
    }
}
