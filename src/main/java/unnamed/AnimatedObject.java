package unnamed;

/** An object whose property an animation drives. */
public interface AnimatedObject {
}
