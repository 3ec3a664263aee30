/*
 * Lets a configuration answer every ReadableOptions query by forwarding it unchanged to the option
 * set from getOptions.
 */
package unnamed;

import java.util.Set;

/**
 * A configuration that reads its options from the option set that getOptions returns.
 */
public interface ReadableConfig extends ReadableOptions {
    /**
     * The only method an implementer must supply; each default method calls it again on every
     * query.
     */
    ReadableOptions getOptions();

    @Override
    default boolean containsOption(OptionKey key) {
        return getOptions().containsOption(key);
    }

    @Override
    default Object retrieveOption(OptionKey key) {
        return getOptions().retrieveOption(key);
    }

    @Override
    default Object retrieveOption(OptionKey key, Object valueIfMissing) {
        return getOptions().retrieveOption(key, valueIfMissing);
    }

    @Override
    default Set<OptionKey> listOptions() {
        return getOptions().listOptions();
    }
}
