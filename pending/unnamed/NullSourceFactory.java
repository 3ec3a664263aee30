package unnamed;

/**
 * Source factory that resolves every request to null.
 */
public final class NullSourceFactory implements SourceFactory {

    @Override
    public final SourceResult resolve(SourceRequest ref, int width) {
        // Callers must accept a null result for any request.
        return null;
    }
}
