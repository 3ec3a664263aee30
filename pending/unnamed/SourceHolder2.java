package unnamed;

/**
 * Holds one AnimationRequest, set once in the constructor.
 */
public final class SourceHolder2 {
    public final AnimationRequest source;

    public SourceHolder2(AnimationRequest source) {
        this.source = source;
    }
}
