/*
 * Turns a CodecConfiguration into a CodecResult; may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface CallInterceptor {
    CodecResult intercept(CodecConfiguration configuration) throws IOException;
}
