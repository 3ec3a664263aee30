/*
 * Answers whether a class is supported and supplies the Adapter2 used for it.
 */
package unnamed;

public interface ClassLookup {

  boolean supports(Class type);

  Adapter2 getAdapter(Class type);
}
