/*
 * Declares nothing itself; subclasses get only what AppUtils2 provides.
 */
package unnamed;

public abstract class BaseSegmentScope extends AppUtils2 {
}
