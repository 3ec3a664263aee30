/*
 * Holds the two option keys for a use case's input, its format and its dynamic range profile; the
 * class is never instantiated.
 */
package unnamed;

/**
 * Options of a use case's input.
 */
public final class InputOptions {
    public static final OptionKey OPTION_INPUT_FORMAT = new OptionKey("camerax.core.imageInput.inputFormat", Integer.class, null);
    public static final OptionKey OPTION_INPUT_PROFILE = new OptionKey("camerax.core.imageInput.inputDynamicRange", InputProfile.class, null);

    private InputOptions() {
    }
}
