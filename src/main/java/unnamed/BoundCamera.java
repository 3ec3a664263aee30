package unnamed;

/** A camera of the provider's registry: tells whether a use case is bound to it. */
public interface BoundCamera {
    boolean isBound(Endpoint useCase);
}
