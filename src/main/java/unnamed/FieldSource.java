package unnamed;

/** Marks the types that take this role; it declares no members of its own. */
public interface FieldSource {
}
