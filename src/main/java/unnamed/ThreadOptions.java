package unnamed;

/**
 * Options that name the executor a use case runs its work on.
 */
public interface ThreadOptions extends ReadableConfig {
}
