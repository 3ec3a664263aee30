package unnamed;

/**
 * Holds one AnimationRequest, set once in the constructor.
 */
public final class SourceHolder {
    public final AnimationRequest source;

    public SourceHolder(AnimationRequest source) {
        this.source = source;
    }
}
