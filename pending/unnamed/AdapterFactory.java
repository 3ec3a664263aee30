package unnamed;

/**
 * Makes the value adapter for a class and its type description.
 */
public interface AdapterFactory {
    ValueAdapter create(ClassReference classReference, TypeDescriptor typeDescriptor);
}
