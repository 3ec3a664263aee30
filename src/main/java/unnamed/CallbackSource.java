package unnamed;

/**
 * The source whose lifecycle ResultCallbacks reports.
 */
public interface CallbackSource {
}
