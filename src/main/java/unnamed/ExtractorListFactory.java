package unnamed;

/** Maps one value to another (labels, bundles and keys, by the implementer's mode). */
public interface ExtractorListFactory {
    Object apply(Object input);
}
