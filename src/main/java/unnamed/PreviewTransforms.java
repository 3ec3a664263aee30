package unnamed;

/**
 * The preview's name for TransformUtils (ViewportTransform calls isRotated, createMatrix and
 * isFitting through it).
 */
public final class PreviewTransforms extends TransformUtils {
    private PreviewTransforms() {
    }
}
