/*
 * Collects the case at this index for the fragment while the owner is at least STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

private suspend fun collectState(owner: LifecycleOwner, fragment: DriveFragment, index: Int) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectCase(fragment, index)
    }
}
