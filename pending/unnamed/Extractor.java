package unnamed;

/**
 * Reads the samples of a media container; getSampleDuration gives the duration of the next
 * sample, or -1 when unknown. DEFAULT is the factory of subtitle parsers that supports no format.
 */
public interface Extractor {
    Extractor DEFAULT = CameraFactoryImpl.DEFAULT_INSTANCE;

    long getSampleDuration(ExtractorInput input);
}
