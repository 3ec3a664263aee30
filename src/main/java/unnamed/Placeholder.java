package unnamed;

/**
 * Marker type of a span that stands in for text a cue leaves out.
 */
public interface Placeholder {
}
