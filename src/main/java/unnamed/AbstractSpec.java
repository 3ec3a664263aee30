/*
 * Declares an abstract BaseModel subtype with no members of its own.
 */
package unnamed;

public abstract class AbstractSpec extends BaseModel {}
