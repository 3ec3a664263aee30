package unnamed;

/**
 * A class as the code's own reflection knows it (ClassReference wraps a Java class).
 */
public interface ReflectedClass {
}
