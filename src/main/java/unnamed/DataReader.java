package unnamed;

/**
 * A source that media data is read from; ExtractorInput is the one the extractors use.
 */
public interface DataReader {
}
