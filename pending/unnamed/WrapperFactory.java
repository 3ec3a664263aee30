/*
 * An adapter factory whose create ignores both arguments and returns a new EntryCache on every
 * call.
 */
package unnamed;

public final class WrapperFactory implements AdapterFactory {
    @Override
    public final ValueAdapter create(ClassReference classReference, TypeDescriptor typeDescriptor) {
        return new EntryCache();
    }
}
