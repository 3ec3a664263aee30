package unnamed;

/**
 * Builds the extractors to try on a stream (implementers return their own extractor type), and
 * maps one value to another.
 */
public interface ExtractorListFactory {
    Object[] createHandlers();

    Object apply(Object input);
}
