package unnamed;

/**
 * Reads the samples of a media container; getSampleDuration gives the duration of the next
 * sample, or -1 when unknown. DEFAULT knows no format, so it never knows a duration.
 */
public interface Extractor {
    Extractor DEFAULT = input -> -1L;

    long getSampleDuration(ExtractorInput input);
}
