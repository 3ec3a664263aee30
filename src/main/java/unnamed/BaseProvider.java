package unnamed;

/** Base of the providers (ReaderProvider adds a FormatReader). */
public interface BaseProvider {
}
