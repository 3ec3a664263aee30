/*
 * Turns a capture type and a decoder limit into keyed settings; DEFAULT is a NullSourceFactory.
 */
package unnamed;

public interface ConfigResolver {

    KeyedSettings resolve(
            final CaptureType videoDims,
            final int maxDecoders);

    NullSourceFactory DEFAULT = new NullSourceFactory();

}
