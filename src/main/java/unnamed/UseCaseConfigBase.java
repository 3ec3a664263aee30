package unnamed;

/**
 * The finished configuration of a use case, with the options every use case shares.
 */
public interface UseCaseConfigBase extends StateValue, UseCaseOptions, CharacteristicsReader {
    OptionKey CAPTURE_TYPE = new OptionKey("camerax.core.useCase.captureType", UseCaseType2.class, null);
    OptionKey OUTPUT_SPEC = new OptionKey("camerax.core.useCase.outputSpec", Object.class, null);
}
