/*
 * Interface for a source that supplies a list of items together with an EcuDefinitions value from
 * getTrigger.
 */
package unnamed;

import java.util.List;

public interface ResultSource {
	List getItems();

	EcuDefinitions getTrigger();
}
