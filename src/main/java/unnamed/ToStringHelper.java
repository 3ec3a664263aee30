/*
 * Builds a toString text in one StringBuilder, which the constructor opens with the owner's simple
 * class name and a brace.
 */
package unnamed;

/** Builds "ClassName{label=value, ...}" for toString; add takes the value first, then its label. */
public final class ToStringHelper {
    private final StringBuilder builder;
    private boolean empty = true;

    public ToStringHelper(Object owner) {
        this.builder = new StringBuilder(owner.getClass().getSimpleName()).append('{');
    }

    public final ToStringHelper add(Object value, String label) {
        // The empty flag keeps the separator off the first pair. For example, add(3, "x") then
        // add(4, "y") on a Foo gives Foo{x=3, y=4}.
        if (!this.empty) {
            this.builder.append(", ");
        }
        this.builder.append(label).append('=').append(value);
        this.empty = false;
        return this;
    }

    @Override
    public final String toString() {
        // The closing brace is added to a copy, so toString can be called again.
        return this.builder.toString() + "}";
    }
}
