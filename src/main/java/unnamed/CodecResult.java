package unnamed;

/**
 * A started media codec as a codec factory (CallInterceptor) hands it on to the renderer that
 * feeds it.
 */
public interface CodecResult {
}
