package unnamed;

public interface ConfigResolver {

    KeyedSettings resolve(
            final UseCaseType2 videoDims,
            final int maxDecoders);

    /**
     * Interface fields are implicitly public static final, so this one instance is shared.
     */
    NullSourceFactory DEFAULT = new NullSourceFactory();

}
