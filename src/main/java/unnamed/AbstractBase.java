/*
 * Declares an abstract subclass of AppUtils2 that adds no members.
 */
package unnamed;

public abstract class AbstractBase extends AppUtils2 {

}
