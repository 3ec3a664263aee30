package unnamed;

import java.util.Set;

/**
 * A set of configuration options, each looked up by its key.
 */
public interface ReadableOptions {
    boolean containsOption(OptionKey key);

    /** Throws IllegalArgumentException when the option is absent. */
    Object retrieveOption(OptionKey key);

    Object retrieveOption(OptionKey key, Object valueIfMissing);

    Set<OptionKey> listOptions();
}
