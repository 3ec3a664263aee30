package unnamed;

/**
 * The options of one use case (preview, capture, analysis or video).
 */
public interface UseCaseOptions extends ReadableConfig {
    default int getInputFormat() {
        return (Integer) retrieveOption(InputOptions.OPTION_INPUT_FORMAT);
    }
}
