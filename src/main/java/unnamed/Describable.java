/*
 * Declares one method, describe, that yields a String for the implementing object.
 */
package unnamed;

public interface Describable {

    String describe();
}
