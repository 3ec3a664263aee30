/*
 * Holds a single shared, insertion-ordered map in a static field.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class CommandRegistry {

    public static final LinkedHashMap entries = new LinkedHashMap<>();
}
