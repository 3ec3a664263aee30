/*
 * Wraps a Class as a key that is equal to, and hashes like, another ClassKey exactly when their
 * Class objects are equal.
 */
package unnamed;

public final class ClassKey implements ClassContainer {
    public final Class type;

    public ClassKey(Class jClass) {
        this.type = jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClassKey) && this.type.equals(((ClassKey) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public final String toString() {
        return this.type.toString() + " (Kotlin reflection is not available)";
    }
}
