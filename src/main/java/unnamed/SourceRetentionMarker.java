/*
 * Marker annotation with SOURCE retention, so it is absent at runtime.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public @Retention(RetentionPolicy.SOURCE) @interface SourceRetentionMarker {
}
