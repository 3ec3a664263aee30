package unnamed;

/**
 * The key of one configuration option: its unique id, the class of its value and an optional
 * token. Keys are equal when their ids are equal.
 */
public final class OptionKey implements Comparable<OptionKey> {
    public final String id;
    public final Class valueClass;
    public final Object token;

    public OptionKey(String id, Class valueClass, Object token) {
        this.id = id;
        this.valueClass = valueClass;
        this.token = token;
    }

    public static OptionKey create(String id, Class valueClass) {
        return new OptionKey(id, valueClass, null);
    }

    @Override
    public int compareTo(OptionKey other) {
        return id.compareTo(other.id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OptionKey && ((OptionKey) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Option{id=" + id + ", valueClass=" + valueClass + ", token=" + token + "}";
    }
}
