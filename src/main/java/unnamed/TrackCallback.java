/*
 * Marker interface that adds no members to LifecycleEventObserver.
 */
package unnamed;

import androidx.lifecycle.LifecycleEventObserver;

public interface TrackCallback extends LifecycleEventObserver {
}
