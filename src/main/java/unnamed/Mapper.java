package unnamed;

/**
 * Returns a value for a class reference.
 */
public interface Mapper {
	/**
	 * This is the only abstract method, so a lambda can implement this interface.
	 */
	public Object transform(ClassReference classReference);
}
