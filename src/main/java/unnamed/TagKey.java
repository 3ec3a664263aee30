package unnamed;

/**
 * The key of one metadata value; keys are compared by name.
 */
public final class TagKey {
    public final String name;

    public TagKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagKey && ((TagKey) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "Metadata.Key(" + name + ")";
    }
}
