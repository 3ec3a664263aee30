package unnamed;

/**
 * Source factory that resolves every request to null.
 */
public final class NullSourceFactory implements ConfigResolver {

    @Override
    public final KeyedSettings resolve(CaptureType ref, int width) {
        // Callers must accept a null result for any request.
        return null;
    }
}
